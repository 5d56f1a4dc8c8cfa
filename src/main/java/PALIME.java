/**
 * Input-method settings: a chat handle, mode string and count, current mode and text sizes.
 */
class PALIME {
   int imeChat;
   String ppSupportedModeStr;
   int nSupportedModeCnt;
   short nIMECurrentMode;
   int nMaxTextSize;
   int nTextBuf;
}
