/*
 * Holds the live board, with block data, sizes and counts for each type. It also tracks the
 * cursor, the selection, repeat-key state, the path of a removed pair and the board images.
 */
import javax.microedition.lcdui.Image;

class MAP {
   /**
    * Nine rows of thirteen bytes, the same shape as MAPDATA and RELAY_DATA grids.
    */
   byte[][] pData = new byte[9][13];
   int nRowSize;
   int nColSize;
   int nCount;
   int nCountMax;
   int nAllCount;
   int nRightX;
   int nTopY;
   int nTypeMax;
   /**
    * One count per block type, with 36 slots.
    */
   byte[] pTypeCount = new byte[36];
   int nRow;
   int nCol;
   int nSelectRow;
   int nSelectCol;
   boolean bIsSelect;
   byte nSevenCount;
   int nPmangBlockCnt;
   boolean bIsRepeatKey;
   int nRepeatKey;
   WAY DelBlockWay = new WAY();
   Image imgBlock;
   Image imgSevenBlock;
   Image imgBlockSet;
   Image imgBlockEffect;
   Image imgLine;
   Image imgCursor;

   public MAP() {
   }
}
