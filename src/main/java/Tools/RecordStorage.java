/*
 * Persists integers in two MIDP record stores, keeping each store's data in record 1 as 4-byte
 * big-endian ints written through DataOutputStream. The secondary store holds three values: the
 * constructor loads them into GameCanvas.highScores, and saveValues overwrites them. The primary
 * store holds a single value that defaults to 100 on first read. Each public operation opens its
 * store, reads or writes record 1 once, and then closes the store. Exceptions are printed and the
 * method returns its default result.
 */
package Tools;

import Main.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStorage {
   private String primaryStoreName = "a";
   private String secondaryStoreName = "b";
   private RecordStore store;

   public RecordStorage() {
      GameCanvas.highScores = loadValues();
   }

   public final void saveValues(int[] values) {
      // setRecord needs record 1 to exist already; the constructor's loadValues adds it when the
      // store is empty, and the first record added to an empty store gets ID 1.
      this.openStore(this.secondaryStoreName);

      try {
         byte[] data = encodeInts(values);
         this.store.setRecord(1, data, 0, data.length);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.closeStore();
   }

   private int[] loadValues() {
      // These three zeros serve both as the record written on first run and as the result if
      // reading fails.
      int[] values = new int[]{0, 0, 0};
      this.openStore(this.secondaryStoreName);

      try {
         byte[] data;
         if (this.store.getNumRecords() == 0) {
            data = encodeInts(values);
            this.store.addRecord(data, 0, data.length);
         } else {
            // Exactly 3 ints, 12 bytes, are decoded; any extra bytes in the record are ignored.
            values = decodeInts(this.store.getRecord(1), 3);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.closeStore();
      return values;
   }

   /**
    * Tells whether the single-value store still lacks its record. If the count cannot be read, the
    * result is false.
    */
   public final boolean isEmpty() {
      this.openStore(this.primaryStoreName);
      boolean empty = false;

      try {
         empty = this.store.getNumRecords() == 0;
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.closeStore();
      return empty;
   }

   public final int getStoredValue() {
      this.openStore(this.primaryStoreName);
      int value = 0;

      try {
         byte[] data;
         if (this.store.getNumRecords() == 0) {
            // On the first read, the default 100 is written and also returned, so later reads find
            // the record.
            data = encodeInts(new int[]{100});
            this.store.addRecord(data, 0, data.length);
            value = 100;
         } else {
            data = this.store.getRecord(1);
            value = decodeInts(data, 1)[0];
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.closeStore();
      return value;
   }

   public final void saveValue(int value) {
      this.openStore(this.primaryStoreName);

      try {
         byte[] data = encodeInts(new int[]{value});
         // The first save adds the record and later saves overwrite record 1.
         if (this.store.getNumRecords() == 0) {
            this.store.addRecord(data, 0, data.length);
         } else {
            this.store.setRecord(1, data, 0, data.length);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.closeStore();
   }

   private void openStore(String name) {
      try {
         // Passing true creates the store when it does not exist yet.
         this.store = RecordStore.openRecordStore(name, true);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void closeStore() {
      try {
         this.store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * If data holds fewer than count ints, readInt throws and the remaining entries stay 0; 4 bytes
    * with count 3 give {v, 0, 0}.
    */
   private static int[] decodeInts(byte[] data, int count) {
      int[] values = new int[count];
      DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

      try {
         for(int i = 0; i < values.length; ++i) {
            values[i] = input.readInt();
         }

         input.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return values;
   }

   /**
    * Each int becomes 4 bytes, most significant first, so {100} yields 4 bytes and three values
    * yield 12.
    */
   private static byte[] encodeInts(int[] values) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(bytes);

      try {
         for(int i = 0; i < values.length; ++i) {
            output.writeInt(values[i]);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      byte[] data = bytes.toByteArray();

      try {
         output.close();
         bytes.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return data;
   }
}
