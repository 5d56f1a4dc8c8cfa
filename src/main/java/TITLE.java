/**
 * Holds a single boolean field and has no behavior.
 */
class TITLE {
	boolean bIsAniEnd;  
}
