package Main;

/**
 * Every per-type table below has 13 entries indexed by the same attack type, so adding a type
 * means extending all of them. Type 5 has -1 for delay and shot state and no fire points.
 * shadowOffsets is null from type 6 on, and frameData is null at type 10, so lookups must check before indexing.
 * bodyBoxes for types 9 and 10 are all zero. In every box the first value is not above the
 * second and the third not above the fourth. spriteOffsets is static and lists sprites 16 to 19
 * twice, each time with other offsets.
 */
public final class StatTables
{
	// the points each hit scores, per attack type.
	protected final int[] hitScores = { 5,  5,  5, 10, 10,
		5,  5, 10, 10, 10,
		10, 10, 10 };
	/**
	 * The points a kill scores, indexed like hitScores. Only types 8 and above exceed 20.
	 */
	protected final int[] scoreValues = { 5, 10, 10, 15, 15,
		15, 20, 20, 200, 80,
		140, 200, 400 };
	// the health an enemy starts with, per attack type.
	protected final int[] hitPoints = { 1, 2, 2, 2,  4,
		6, 6, 6,  500, 150,
		200, 600, 600 };
	// the delay between shots per attack type.
	protected final int[] delays = { 20, 20, 15, 20,  15,
		-1, 20, 10, 0, 18,
		0, 0, 0 };
	// the Actor state of the shots each attack type fires.
	protected final int[] shotStates = { 0, 1, 2, 1, 1,
		-1, 3, 2, 4, 4,
		1, 4, 4 };
	// the spawn y offset from the top or bottom edge, per attack type.
	public final int[] spawnOffsets = { -10, -11, -11,  11,  22,
		-12, -12, -14, -13, -18,
		-18, -25, -22 };
	// the vertical attach-points of the attack animations.
	public final int[] offsetY = { -12, -10, -11,  12,  20,
		-11, -15, -16,  1000,  1000,
		1000,  1000,  1000 };
	// the boxes player shots hit, per attack type.
	public final int[][] hitBoxes = {{-12, 7, -4, 4}, {-9, 3, -6, 6},   {-9, 9, -4, 4},
		{-10, 8, -5, 5},  {-18, -2, -3, 3},
		{-9, 7, -7, 6},   {-14, 3, -4, 4},  {-14, 3, -8, 8},
		{-14, 13, -15, 13}, {-15, 7, -7, 8},
		{-18, 6, -9, 7}, {-12, 12, -7, 6}, {-25, -3, -8, 7} };
	// the body boxes for contact, wall turns and leaving the field, per attack type.
	public final int[][] bodyBoxes = {{-12, 9, -8, 6}, {-9, 10, -7, 7},  {-10, 10, -5, 5},
		{-10, 11, -8, 7},  {-22, 20, -5, 5},
		{-11, 12, -15, 6},   {-9, 11, -12, 12},   {-15, 3, -8, 8},
		{-14, 13, -15, 13},  {0, 0, 0, 0},
		{0, 0, 0, 0}, {-25, 25, -18, 17},  {-21, 22, -22, 22} };
	// where the shadow image is drawn, per attack type.
	public final int[][] shadowOffsets = {{-6, 5},  {-5, -2},  {-6, 5},   {-5, 0},
		{-5, 6},  {-6, 7}, null, null,
		null, null,  null, null, null};
	// the points shots leave from, per attack type.
	public final int[][][] firePoints = {{{-5, 0}},
		{{1, 6}, {6, -8}},
		{{0, 8}},
		{{3, 2}, {5, -8}},
		{{-10, -11}},
		null,
		{{0, 5}},
		{{0, 13}},
		{{10, 3}, {-9, -9}},
		{{0, 11}},
		{{-9, 14}, {0, 17}, {9, 15}},
		{{0, 10}, {-9, 29}},
		{{-12, 5}, {0, 10}, {11, 7}, {-17, 15},
			{17, 15}}};
	// sprite animation frame
	protected final int[][][] frameData =
	{
		{
			{0, -8, -12}, {1, -8, -12}, {2, -8, -12}, {3, -8, -11}},
		{
			{0, -7, -10}, {1, -7, -10}, {2, -7, -10}, {3, -7, -10},
			{4, -8, -11}, {5, -1, -12}, {6, -7, -10}},
		{
			{0, -5, -11}, {1, -5, -11}, {2, -5, -11}, {3, -7, -11},
			{4, -5, -11}},
		{
			{0, -8, -11}, {1, -8, -10}, {2, -8, -10}, {3, -8, -10},
			{4, -8, -10}, {5, 0, -10}, {6, -8, -11}},
		{
			{0, -5, -22}, {1, -10, -18}, {2, -5, -21},
			{3, -10, -19}, {4, -5, -18}, {5, -10, -18},
			{6, -3, -11}, {7, 18, 4}, {7, 18, 14},
			{7, 18, 24}, {7, 18, 34}, {7, 18, 44}},
		{
			{0, -15, -11}, {1, -15, -11}, {2, -6, -24},
			{3, -8, -13}, {5, -9, -15}, {6, -10, -22}, {4, -15, -11}},
		{
			{0, -13, -15}, {1, -13, -15}, {2, -13, -21}, {3, -6, -15}},
		{
			{0, -9, -16}, {1, -9, -16}, {2, -9, -15}, {3, -9, -16}},
		{
			{0, -2, -14}, {1, -2, -15}, {2, -15, -7}, {3, -15, -8},
			{4, -1, -14}, {5, -1, -14}, {6, -15, -7}, {7, -15, -10},
			{8, -15, -14}, {9, -15, -10}, {10, -15, -12}},
		{
			{0, -14, -11}, {1, -14, -11}, {2, -8, -15},
			{3, -8, -16}, {4, -8, -15}, {5, -7, -13}},
		null,
		{
			{0, -18, -25}, {1, -18, -25}, {2, -20, -25}, {3, -8, -12},
			{4, -8, -14}, {5, -8, -11}, {6, -8, -10},
			{7, -9, -17}, {8, -8, -15}}, {
				{0, -24, -21}, {1, -24, -21}, {2, -24, -21}, {3, -9, -17},
				{4, -9, -18}, {5, -16, -18}, {6, -17, -19}, {7, -11, -16},
				{8, -12, -17}, {9, -9, -17}, {10, -9, -21}, {11, -8, -25},
				{12, -8, -25}, {13, -6, -25}, {14, -8, -45},
				{15, -8, -28}, {16, -6, -11}}};

	/**
	 * For each attack type, a list of sequences, each a list of int arrays holding one to five
	 * values. Unlike frameData, entry 10 is filled.
	 */
	protected final int[][][][] animFrames = {
		{{{-1, 0}, {-1, 1}},
			{{-1, 2}},
			{{3}}},
		{{{-2, 0}, {-2, 1}},
			{{-2, 2}, {-2, 3}},
			{{4}, {5}},
			{{-2, 6}}},
		{{{-1, 0}, {-1, 1}},
			{{-1, 2}},
			{{3}},
			{{-1, 4}}},
		{{{-2, 0}, {-2, 1}},
			{{-2, 2}, {-2, 3}},
			{{4}, {5}},
			{{-2, 6}}},
		{{{-2, 0, 1}, {-2, 2, 3}, {-2, 4, 3}, {-2, 2, 1}},
			{{-2, 0, 5}, {-2, 2, 5}, {-2, 4, 5}, {-2, 2, 5}},
			{{-2, 0, 6}, {-2, 2, 7}, {-2, 4, 8}, {-2, 2, 9}, {-2, 0, 10},
				{-2, 2, 11}},
			{{-2, 4}, {-2, 2}, {-2, 0}, {-2, 2}}},
		{{{-1, 0}, {-1, 1}},
			{{-1, 2}, {-1, 3}},
			{{4}, {5}},
			{{-1, 6}}},
		{{{0}}, {{1}}, {{2}}, {{0, 3}}},
		{{{0}}, {{1}}, {{2}}, {{3}}},
		{{{2, 0}, {3, 1}},
			{{2, 0}, {3, 1}},
			{{2, 0}, {3, 1}},
			{{2, 4}, {3, 5}},
			{{6, 0}, {7, 1}},
			{{8}}, {{8}},
			{{9}, {10}, {10}, {10}}},
		{{{0, 2}},
			{{0, 2}},
			{{0, 3}},
			{{1, 5}, {1, 5}, {1, 5}, {1, 5}, {1, 5}},
			{{0, 4}}},
		{{{10, 0}},
			{{11, 9}, {11, 9}, {11, 9}, {11, 9}, {11, 9}},
			{{10, 0}},
			{{10, 1}, {10, 1}},
			{{10, 3}, {10, 4}},
			{{10, 0}, {10, 1}},
			{{10, 6}, {10, 7}}},
		{{{0, 3}, {1, 3}},
			{{0, 3}, {1, 3}},
			{{0, 3}, {1, 3}},
			{{1, 4}},
			{{1, 6}, {0, 7}, {1, 8}},
			{{1, 5}},
			{{1, 5}},
			{{2, -1, -5}, {2, -2, -6},
				{2, -3, -7}, {2, -4, -8}}},
		{{{0, 3}, {1, 3}},
			{{0, 3}, {1, 3}},
			{{0, 5}, {1, 6}},
			{{0, 3}, {1, 4}},
			{{0, 7}, {1, 8}},
			{{1, 9, 11}, {0, 10, 13}, {1, 10, 14}},
			{{0, 10, 15}, {1, 10, 14}},
			{{1, 10, 12}},
			{{2, 10, 16}, {2, 10, 15, -5},
				{2, 10, 16, -2, -6}, {2, 10, 16, -3, -7},
				{2, 10, 16, -4, -8}}}
	};

	// sprite index with its x and y offsets
	public static final int[][] spriteOffsets = {{16, -8, -34},
		{17, -13, -38},
		{18, -18, -40},
		{19, -13, -41},
		{16, -31, -25},
		{17, -35, -25},
		{18, -39, -32},
		{19, -38, -35}};
}
