/**
 * A plain integer x and y position.
 */
class POINT {
   int nX;
   int nY;
}
