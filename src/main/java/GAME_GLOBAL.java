/**
 * Current level, map, mode, event and game-type selection, plus two check flags.
 */
class GAME_GLOBAL {
   byte nLevel;
   int nMapIndex;
   byte nMode;
   boolean bIsEvent;
   byte nEventIndex;
   byte nGameType;
   boolean bIsSaveCheck;
   boolean bRelayDataCheck;
}
