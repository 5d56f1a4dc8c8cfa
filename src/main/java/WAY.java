/**
 * Path step with a type, point and turn coordinates, two turn types and two data values; clone
 * copies each of them from another WAY into this object's existing arrays.
 */
class WAY {
	byte nType;
	BLOCKPOINT point = new BLOCKPOINT();
	BLOCKPOINT turn = new BLOCKPOINT();
	int[] nTurnType = new int[2];
	short[] data = new short[2];

	public void clone(WAY lway) {
		nType = lway.nType;
		for (int i = 0; i < 2; i++) {
			nTurnType[i] = lway.nTurnType[i];
			data[i] = lway.data[i];
			point.nIndexX[i] = lway.point.nIndexX[i];
			point.nIndexY[i] = lway.point.nIndexY[i];
			turn.nIndexX[i] = lway.turn.nIndexX[i];
			turn.nIndexY[i] = lway.turn.nIndexY[i];
		}
	}
}
