/*
 * Keeps static tuning values: a common font, build switches, text and menu offsets and rates, logo
 * grid size and frame rate.
 */
package Main;

import javax.microedition.lcdui.Font;

/**
 * The font uses the MIDP constants 0, 0 and 16, meaning system face, plain style and large size.
 */
public class SetValues {
	//通用字体
	static Font f = Font.getFont(0, 0, 16);
     //*************************版本
	static boolean scoreVersion = true;//高分版本
	//---------------------可修改文字
	//静态字符串
	static int stringRate = 8;
	static int 
	mainstrYOff = 0,
	//动态字符开机
	textY = -10,
	textX = 0,
	textW = 256,
	textH = 190,
	//动态字符菜单
	menuStrY = 290,
	menuRate = 15,
	menuTitleYOff = 0,
	gamemenuOffY = 0,
	modeOffY = 0,
	modeLastOneOffY = 2,
	modekuangOffX = 0,
	modekuangOffY = 2,
	ultimateOffX = 0,
	ultimateOffY = 0,
	eyeOffY = 20,
	zhizhuOffY = 0,
	exitOffY = 5,
	//关于
	steOffX = 2,
	aboutHeightOffY = 5,
	aboutKerning = 22,
	//游戏logo
	LogoCol = 19,
	LogoRow = 15;
	static boolean lowerVersion = false;//低配版本
	static boolean midMusic = true;//中配版本
	static int FrameRate = 10;
}
