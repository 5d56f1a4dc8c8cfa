//////////////////////////////////////////////////	Define Touch Variable	/////////////////////////////////////////////////////////////////////////
class TOUCH_POINT {
	/**
	 * Pt is allocated here, so it is never null after construction.
	 */
	public TOUCH_POINT() {
		pt = new POINT();
	}

	POINT pt;	//! Touch Point
	int vkey;	//! Virtual key
	int state;	//! Touch State
}
