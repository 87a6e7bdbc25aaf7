/*
 * Holds the English display strings: leaderboard column labels, the about text, help text with
 * play instructions, and a warning asking the player to switch to vertical screen mode.
 */
package Main;

public class SetLanguage {
	/**
	 * These are instance fields, so they are read through a SetLanguage object; line breaks are
	 * embedded as \n, and curly quotes and apostrophes are written as Unicode escapes.
	 */
	String 
	//排行榜
	name = "NAME",//名字
	score = "SCORE",//得分
	
	//关于
	aboutStr = "Space Junkie! v1.0\nMobile Application\nCopyright, 2014\nNorthwind Arcade Ltd\nwww.studio.example\nAll rights reserved.\nFor feedback:\nfeedback@studio.example\n",
    helpStr = "Our YUP-Polo 11 space capsule is finished with its space mission and on its way home. But wait! Its path is suddenly inundated by space junk! Help steer it clear of the space junk and get it home!\n"+
      "\nInstructions:\n"+
      "Hold or release \u201cFire\u201d button to control Space Capsule\u2019s flight path.\n"+
      "For Touch phones, tap, hold and release screen for same effect. Swipe right to speed up, swipe left to slow down.  Swipe right multiple times in sequence to get into Hyperspeed mode.\n"+
      "\nStage\n"+
      "Cover the required distance for each stage to unlock the next.Score points and get stars with a combination of distance travelled, gold coins collected and use of the Hyperspeed mode.Get ALL 3 stars!\n"+
      "\nUltimate Test\n"+
      "Ultimate Test is a random combination of 3 stages for challenge of a long distance swim! Good luck!",
    //屏幕报错
    vScreenTip = "This game doesn\u2019t support horizontal screen mode, please change to vertical screen mode.";
}
