package Main;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Reads packed grid and image resources. The last grid's sizes stay in width, height and depth,
 * and buffer and stream are static, so every instance shares them.
 */
public final class ResourceLoader
{
	byte sectionType;
	int width;
	int height;
	int depth;
	int[][] grid;
	private static byte[] buffer;

	private static InputStream stream;
	public int[] offsets;

	/**
	 * readGrid must run first because it sets the width and height used here. Cells fill
	 * row-major, k = row * height + col; with height 4, k 9 lands in row 2, col 1.
	 */
	private void fillGrid(String pPath, int pSection) {
		int[] idx = readGrid(pPath, pSection);
		grid = new int[width][height];
		for (int k = 0; k < idx.length; k++) {
			int row = k / height;
			int col = k % height;
			grid[row][col] = idx[k];
		}
	}

	public final int[][] loadGrid(String pPath, int pSection)
	{
		fillGrid(pPath, pSection);
		return grid;
	}

	/**
	 * Reads a packed resource grid and returns a 1D int array of values.
	 * Each section starts with:
	 *   byte type (1, 2 or 3: the number of dimensions)
	 *   one 16-bit little-endian size per dimension
	 *   16-bit little-endian length of the section data
	 * 'pSection' is the 1-based index of the section to read.
	 * Returns null if the data cannot be read.
	 */
	private int[] readGrid(String pPath, int pSection)
	{
		DataInputStream dataIS = new DataInputStream(getClass().getResourceAsStream(pPath));

		try
			{
				// read and skip until the desired section
				int iIns = 0;
				int iSkip = 0;
				int skipLow = 0;
				int skipHigh = 0;

				int remain = pSection;
				sectionType = 0;
				while (true)
					{
						width 	= 1;
						height 	= 1;
						depth	= 1;

						sectionType = dataIS.readByte();

						// A type other than 1 to 3 reads no sizes. They stay at 1, and the skip
						// length left from the previous section is used again.
						switch (sectionType)
							{
								case 1: // one dimension
									// Sizes are little-endian with the low byte masked and the
									// high byte signed, so bytes 0x2C 0x01 give 300 and a high
									// byte of 0x80 or more gives a negative size.
									width 	= dataIS.readByte() & 0xFF;
									width = dataIS.readByte() << 8 | width;
									skipLow = dataIS.readByte() & 0xFF;
									skipHigh = dataIS.readByte();
									iSkip = (skipHigh << 8) | skipLow;
									break;
								case 2: // two dimensions
									width 	= dataIS.readByte() & 0xFF;
									width = dataIS.readByte() << 8 | width;
									height 	= dataIS.readByte() & 0xFF;
									height = dataIS.readByte() << 8 | height;
									skipLow = dataIS.readByte() & 0xFF;
									skipHigh = dataIS.readByte();
									iSkip = (skipHigh << 8) | skipLow;
									break;
								case 3: // three dimensions
									width 	= dataIS.readByte() & 0xFF;
									width = dataIS.readByte() << 8 | width;
									height 	= dataIS.readByte() & 0xFF;
									height = dataIS.readByte() << 8 | height;
									depth 	= dataIS.readByte() & 0xFF;
									depth = dataIS.readByte() << 8 | depth;
									skipLow = dataIS.readByte() & 0xFF;
									skipHigh = dataIS.readByte();
									iSkip = (skipHigh << 8) | skipLow;
									break;
							}
						// skip this section uninteresting for us
						if (remain != 1)
							{
								// The wanted section is not skipped, which leaves the stream at
								// its data.
								dataIS.skipBytes(iSkip);
							}
						// stop at the wanted section
						remain--;
						// A pSection of 0 or less never reaches 0 here, so reading runs to the end
						// of the stream and null is returned.
						if (remain == 0)
							{
								break;
							}
					}

				int grid[] = new int[width * height * depth];

				int ii = 0;
				byte value = 0;
				iIns = 0;

				// go through the entire unpacked table
				for (ii = 0; ii < grid.length; ii++)
					{
						// a 0x80 byte starts a packed run,
						// any other byte is stored as it is
						if (((value = dataIS.readByte()) == -128))
							{
								// Mode 2 is a count, then that many little-endian 16-bit values.
								// Mode 3 is a count, then one byte repeated. Counts are signed
								// bytes, so a run holds 1 to 127 cells. Any other mode writes
								// nothing and the cell stays 0. Example: 80 03 05 07 fills five
								// cells with 7.
								switch (value = dataIS.readByte())
									{
										case 2:// PCK_COMPRESSED_2BYTES:
											iIns = dataIS.readByte();
											for (int i = 1; i <= iIns; i++)
												{
													grid[ii++] = dataIS.readByte() & 0xFF
														| dataIS.readByte() << 8;
												}
											// Steps back one cell because the outer loop advances
											// ii again.
											ii--;
											break;

										case 3:// PCK_COMPRESSED_1BYTE:
											iIns = dataIS.readByte();
											value = dataIS.readByte();

											for (int i = 1; i <= iIns; i++)
												{
													grid[ii++] = value;
												}
											ii--;
											break;
									}
							}
						else
							{
								// Literal bytes are sign-extended, so 0xFF is stored as -1.
								grid[ii] = value;
							}
					}
				return grid;
			}
		catch (EOFException eof)
			{
			}
		catch (IOException e)
			{
				e.printStackTrace();
			}
		finally
			{
				try
					{
						dataIS.close();
					}
				catch (IOException e)
					{
						e.printStackTrace();
					}
			}
		// Reached after any read error, including a stream that ends early, which is not reported.
		return null;
	}

	/**
	 * Layout: an unsigned count byte, one little-endian 16-bit size per image, then each image's
	 * data followed by one separator byte. Skips pOff images and decodes the next pNum into
	 * pImages from index 0. An exception is printed and ends loading, and images already decoded
	 * stay in place.
	 */
	public final void loadImages(Image[] pImages, String pRes, int pOff, int pNum) {
		int i = 0;
		try {
			// open the resource stream
			stream = getClass().getResourceAsStream(pRes);
			DataInputStream dataIS = new DataInputStream(stream);
			int iImagesNum = dataIS.readUnsignedByte();
			offsets = new int[iImagesNum];

			// read the table of image data sizes
			for (i = 0; i < iImagesNum; i++) {
				int iOffLow  = dataIS.readByte() & 0xFF;
				int iOffHigh = dataIS.readByte();
				offsets[i] = (iOffHigh << 8) | iOffLow;
			}

			// skip images not needed
			for (i = 0; i < pOff; i++) {
				// With pOff 2, this passes offsets[0] + 1 + offsets[1] + 1 bytes.
				dataIS.readFully(new byte[offsets[i]]);
				dataIS.readByte();	// skip the separator byte
			}

			// import images
			for (i = 0; i < pNum; i++) {
				buffer = null;
				buffer = new byte[offsets[i + pOff]];
				dataIS.readFully(buffer);
				pImages[i] = Image.createImage(buffer, 0, buffer.length);
				dataIS.readByte();	// skip the separator byte
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
	}
}
