/*
 * Runs the game's front-end screens as a state machine on the shared status field: logo fades, a
 * sound prompt, the sliding main carousel, music volume, scrolling about/help text, exit
 * confirmation and the stage-select grid. The owning MainCanvas calls Logic each tick with a
 * key-state bitmask, calls drawBack, drawOther and drawSoftkey to paint, and passes key codes to
 * menuKey or touches to the pointer methods. Every one of these branches on status. The
 * constructor reads saved scores and the unlock level from record stores, then loads images.
 * Picking a stage sets stagenum and xunhuan and switches MC.status to MC.Loading, which hands
 * control back to the canvas.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;

public class Menu {
	//0 main menu
	//1 new game
	//2 music
	//3 about
	//4 help
	//5 exit
	//6 mode
	
	Image back;
	/**
	 * Most images are sprite strips shown one frame at a time through a clip: softkuang holds two
	 * frames side by side, soft four stacked rows, menuStr six stacked rows, arrow and volume two
	 * frames side by side, mode eleven tiles and num ten digits.
	 */
	Image softkuang;
	Image soft;
	Image menuStr;
	Image arrow;
	Image volume;
	
	Image sound;
	
	Image num;
	
	Image logo1;
	Image logo2;
	Image exit;
	Image mode;
	Image ultimate;
	
	Image mainback ,mainstr ,mainhua,zhizhu ,eye;
	String aboutStr;
	String helpStr;
	/**
	 * Holds the wrapped lines of the about or help text, rebuilt by Func.getSubsection whenever
	 * one of those screens is opened.
	 */
	Vector lines = new Vector();
	
	/**
	 * Scroll offset in pixels for about/help text, kept between 0 and
	 * lines.size()*fontHeight-textH, or at 0 when the text fits.
	 */
	int stringYOff = 0;
	int stringRate = SetValues.stringRate;
	
	final int textW = SetValues.textW;
	final int textH = SetValues.textH;
	final int width = Set.width;
	final int height = Set.height;
	
	/**
	 * menuKey compares these raw negative device codes directly, while Logic receives GameCanvas
	 * state bits instead.
	 */
	static final  int KEY_UP=-4;
	static final int KEY_DOWN=-3;
	static final int KEY_LEFT=-1;
	static final int KEY_RIGHT=-2;
	static final int KEY_FIRE=-5;
	static final int SOFT_L = -6;
	static final int SOFT_R =-7;
	static final int SOFT_C =-8;
	static final int SOFT_BACK = -11;
	
	static Font font = SetValues.f;
	int status;
	//19 sound, 20 loading, 21~22 logo
	int stagenum = 1;
	/**
	 * Nine stage tiles, laid out in a 3x3 grid as column i%3 and row i/3.
	 */
	int maxstagenum = 9;
	
	final int MainMenu = 0;
	final int Newgame = 1;
	final int Music = 2;
	final int About = 3;
	final int Help = 4;
	final int Exit = 5;
	final int Mode = 6;
	final int Sound = 19;
	final int Loading = 20;
	final int Logo1 = 21;
	final int Logo2 = 22;
	
	final int LogoCol = SetValues.LogoCol;
	final int LogoRow = SetValues.LogoRow;
	/**
	 * Each logo cell gets a random threshold from Func.getRandom(0,15); a cell stays painted white
	 * while its value exceeds top, so the logo appears piece by piece as top rises.
	 */
	int[][] LogoArray  = new int[LogoRow][LogoCol];
	
	final int menuV = 0;
	/**
	 * Index 1..5 of the carousel entry in the centre; fire sets status to this value directly, so
	 * it must stay aligned with the status constants.
	 */
	int menuId = Newgame;
	final int maxHl = 2;
	/**
	 * Slide offset of the carousel, set to plus or minus one menuStr width on a move and stepped
	 * back to 0 by menuRate in Logic.
	 */
	int menuOff = 0;
	/**
	 * Gap between mode tiles, computed only while drawing Mode and reused by pointerPressed's hit
	 * tests.
	 */
	int off;

	int menuRate = SetValues.menuRate;
	final int menuStrY = SetValues.menuStrY;
	int menuH;//menustr每格的高度
	int menuW;//menustr的宽度
	int menuLH;//每格间隔的高度
	int hlId = 0;
	/**
	 * Volume steps 0..maxVol; the player level is Vol*100/maxVol, so the starting 3 of 6 gives 50.
	 */
	int Vol = 3;
	int maxVol = 6;
	/**
	 * Grid index 0..8, or 11 for the ultimate tile below the grid.
	 */
	int modeselect=0;//菜单选择面板
	int numH;
	int numW;
	/**
	 * Ten slots persisted as records 1..10, of which the grid shows the first nine.
	 */
	int []scores = new int[10];
	/**
	 * Highest selectable grid index. Starting at 9 leaves all nine tiles (0..8) open, and readlock
	 * can only raise it.
	 */
	int lock = 9;
	/**
	 * zhizhuy bounces between 2/10 and 4/10 of the height; backindex cycles 0..9 and eyeindex
	 * 0..24, choosing animation frames in drawBack.
	 */
	int zhizhuy;
	int zhizhuspeed;
	int backindex;
	int eyeindex;
	boolean xunhuan=false;
	/**
	 * While fv is true, Mode ignores up/down, soft-left and tile taps, and right soft clears fv
	 * instead of leaving.
	 */
	boolean fv = false;
	
	MainCanvas MC;
	long loadingstart=0;
	/**
	 * show and top drive the logo fade; startY is the last touch y during a drag, -1 when none is
	 * in progress.
	 */
	boolean show = true;
	int top = 1;
	int startY=-1;
	
	/**
	 * Static, so every Menu shares one GameRMS per store.
	 */
	public static GameRMS lockrms;
	public static GameRMS rms;
	/**
	 * The logo thresholds are filled before anything draws; the saved unlock level is read before
	 * the images load.
	 */
	Menu(MainCanvas m)
	{
		MC = m;
		zhizhuy = height*2/10;
		zhizhuspeed = height/160;
		backindex=0;
		eyeindex=0;
		for(int i = LogoCol-1;i>=0;i--)
		{
			for(int j = LogoRow-1;j>=0;j--)
			{
				LogoArray[j][i] = Func.getRandom(0,15);
			}
		}
		readScores();
		readlock();
		
		loadRes1();
		loadRes();
		status = MainMenu;
	}
	/**
	 * MainMenu and Sound share the animated backdrop; Loading paints nothing and every other state
	 * uses back. For zhizhu, backindex 3..9 draws at x so the left frame shows, and 0..2 shifts by
	 * w to show the right frame.
	 */
	void drawBack(Graphics g)
	{
		g.setClip(0, 0, width, height);
		
		
		int w,h,x,y;
		switch(status)
		{
		case Loading:
			
			break;
		case MainMenu:
		case Sound:
			g.drawImage(mainback, 0, 0, 0);
			w = zhizhu.getWidth()/2;
			h = zhizhu.getHeight();
			x = width - 2*w;
			y = zhizhuy + SetValues.zhizhuOffY;
			g.setClip(x, y, w, h);
			if(backindex>=3)
			{				
				g.drawImage(zhizhu, x, y, 0);							
			}else{
				g.drawImage(zhizhu,x-w,y,0);
			}
			w = mainstr.getWidth();
			h = mainstr.getHeight();
			x = (width - w)/2;
			y = height/20 + SetValues.mainstrYOff;
			g.setClip(x, y, w, h);
			g.drawImage(mainstr, x, y, 0);
			//mainhua
			w = mainhua.getWidth();
			h = mainhua.getHeight()/2;
			x = 0;
			y = 0;
			
			g.setClip(x, y, w, h);
			// mainhua holds two stacked frames: backindex 0..5 shows the top one, 6..9 the bottom.
			if(backindex<=5)
			{
				g.drawImage(mainhua, x, y, 0);
			}else{
				g.drawImage(mainhua,x,y - h,0);
			}
			//eye
			w = eye.getWidth();
			h = eye.getHeight()/2;
			x = (width - w)/2;
			y = (height - h)/2+SetValues.eyeOffY;
			
			g.setClip(x, y, w, h);
			// Over the 25-tick eye cycle, ticks 0..4 and 9..12 show the lower frame (image drawn h
			// higher); the other ticks show the upper frame.
			if(eyeindex<=4 || (eyeindex>8 && eyeindex<=12))
			{
				g.drawImage(eye, x, y - h, 0);
			}else{
				g.drawImage(eye, x, y, 0);
			}
			
			break;
		default:
			
			g.drawImage(back, 0,0, 0);
			break;
		}
		
		
	}
	
	
	/**
	 * The first switch draws the left soft label for Newgame, Music and Exit, the second the right
	 * label for Newgame, About, Help, Exit and Mode. Each uses one half of softkuang and one row
	 * of soft: row 0 on the left, row 1 on the right.
	 */
	void drawSoftkey(Graphics g)
	{
		int w,h,x,y;
		
	switch(status)
	{
	case Newgame:
	case Music:
	case Exit:
		
		w = softkuang.getWidth()/2;
		h = softkuang.getHeight();
		x = 0;
		y = height - h;
		
		//draw kuang
		g.setClip(x, y, w, h);
		g.drawImage(softkuang, x, y, 0);
		
		w = soft.getWidth();
		h = soft.getHeight()/4;
		x = (softkuang.getWidth()/2 - w)/2;
		y = height - (h + (softkuang.getHeight() - h)/2);
		g.setClip(x, y, w, h);
		g.drawImage(soft, x, y, 0);
		
		break;
	default:
		break;
		
	}
	
	switch(status)
	{
	case Newgame:
	case About:
	case Help:
	case Exit:
	case Mode:
	
		w = softkuang.getWidth()/2;
		h = softkuang.getHeight();
		x = 0;
		y = height - h;
		
		//draw kuang
		
		x = width - w;
		
		g.setClip(x, y, w, h);
		// Drawing at x-w exposes the right-hand frame of softkuang inside the right corner clip.
		g.drawImage(softkuang, x - w, y, 0);
		
		
		//soft
		w = soft.getWidth();
		h = soft.getHeight()/4;
		
		y = height - (h + (softkuang.getHeight() - h)/2);
		x = width - w - (softkuang.getWidth()/2 - w)/3;
		g.setClip(x, y, w, h);
		g.drawImage(soft, x, y - h, 0);
		break;
	default:
		break;
	
	}

	
	}
	void drawOther(Graphics g)
	{
		
		
		int y,w,h,x;
		int numx,numy;
		numx=numy=0;
		switch(status)
		{
		
		case Exit:
			w = menuStr.getWidth();
			h = menuStr.getHeight()/6;
			x = (width-w)/2;
			y = h*3/4+SetValues.menuTitleYOff;
			g.setClip(x, y, w, h);
			// The title is menuStr row status-1, e.g. Music (2) shows row 1 and Exit (5) shows row
			// 4.
			g.drawImage(menuStr,x,y-(status-1)*h,0);
			
			w = exit.getWidth();
			h = exit.getHeight();
			x = (width - w) /2;
			y = (height - h)*5/12 + SetValues.exitOffY;
			
			g.setClip(x, y, w, h);
			g.drawImage(exit,x, y, 0);
			break;
		case Music:			
			w = menuStr.getWidth();
			h = menuStr.getHeight()/6;
			x = (width-w)/2;
			y = h*3/4+SetValues.menuTitleYOff;
			g.setClip(x, y, w, h);
			g.drawImage(menuStr,x,y-(status-1)*h,0);
			
			w = arrow.getWidth()/2;
			h = arrow.getHeight();
			// Six volume cells, each half an image wide at a pitch of one image width, span 5.5
			// image widths, hence the 11/2 factor; with four arrow half-widths added, the row is
			// centred.
			x = (width-(volume.getWidth()*11/2+4*w))/2;
			y = (height-h)/2;
			
			
			
			g.setClip(x,y,w,h);
			g.drawImage(arrow,x,y,0);

			x+=2*w;
			x+=w+volume.getWidth()*11/2;
			g.setClip(x,y,w,h);
			g.drawImage(arrow,x-w,y,0);
			//show volume
			x-=(w+volume.getWidth()*11/2);

			y = y + (h - volume.getHeight())/2;
			w = volume.getWidth()/2;
			h = volume.getHeight();
			
			// The first Vol cells show the left volume frame and the rest the right frame; Vol 3
			// gives three of each.
			for(int i=0;i<Vol;i++)
			{
				g.setClip(x, y, w, h);
				g.drawImage(volume,x,y,0);
				x+=2*w;
			}

			for(int i=Vol;i<maxVol;i++)
			{
				g.setClip(x, y, w, h);
				g.drawImage(volume,x-w,y,0);
				x+=2*w;
			}
			break;
		case Mode:
			 w = menuStr.getWidth();
				h = menuStr.getHeight()/6;
				x = (width-w)/2;
				y = h*3/4+SetValues.menuTitleYOff;
				g.setClip(x, y, w, h);
				g.drawImage(menuStr,x,y-(status-1)*h,0);//主界面里面的文字
				
				//modekuang			
				w = mode.getWidth()/11;
				h = mode.getHeight();
				off = w/6;			
				x = ((width-3*w)-2*off)/2;
				y += h/2+SetValues.modeOffY+(menuStr.getHeight()/6)/4-SetValues.menuTitleYOff+10;
				for(int i=0;i<maxstagenum;i++)//设定关卡数据
				{
					
					g.setClip(x+(i%3)*(w+off), y+(i/3)*(h+off),w, h);
					if(i>lock){
						g.drawImage(mode,x+(i%3)*(w+off)-9*w,y+(i/3)*(h+off),0);//这里是没有的数据，最后一个位置，渲染黑色的锁的
					}else{
						g.drawImage(mode,x+(i%3)*(w+off)-i*w,y+(i/3)*(h+off),0);//更新数据的
					// The score is split into hundreds, tens and units, e.g. 257 gives 2, 5, 7,
					// each drawn as one num frame centred in the tile.
					int score = scores[i];
					int hu = score/100;
					score-=100*hu;
					int shi = score/10;
					score-=10*shi;
					int ge=score;
					numx =(x+(i%3)*(w+off)+(w-3*numW)/2);
					numy =y+(i/3)*(h+off)+(h-numH)/2;
					g.setClip(numx, numy, numW, numH);
					g.drawImage(num, numx-hu*numW, numy, 0);
					
					numx+=numW;
					g.setClip(numx, numy, numW, numH);
					g.drawImage(num, numx-shi*numW, numy,0);
					
					numx+=numW;
					g.setClip(numx, numy, numW, numH);
					g.drawImage(num, numx-ge*numW, numy,0);
				}
				
				}
				// Frame 10 is drawn in column three, one row below the grid; pointerPressed
				// repeats this geometry for its ultimate hit box.
				x = ((width-3*mode.getWidth()/11)-2*off)/2+2*(mode.getWidth()/11+off);
				y = 4*menuStr.getHeight()/12-h/14+(mode.getHeight()-h)/2+3*(mode.getHeight()+off)+SetValues.modeLastOneOffY+SetValues.modeOffY;
				g.setClip(x, y, mode.getWidth()/11, mode.getHeight());
				g.drawImage(mode,x-10*mode.getWidth()/11,y,0);
				
				//draw ultimate
				w = ultimate.getWidth();
				h = ultimate.getHeight();
				x = ((width-3*mode.getWidth()/11)-2*off)/2+2*(mode.getWidth()/11+off)+SetValues.ultimateOffX-w;
				y = 4*menuStr.getHeight()/12-h/14+(mode.getHeight()-h)/2+3*(mode.getHeight()+off)+SetValues.modeLastOneOffY+(mode.getHeight()-h)/2+SetValues.modeOffY;
				g.setClip(x, y, w, h);
				g.drawImage(ultimate,x,y,0);				
			 break;
		case About:
			
		case Help:
			w = menuStr.getWidth();
			h = menuStr.getHeight()/6;
			x = (width-w)/2;
			y = h*3/4+SetValues.menuTitleYOff;
			g.setClip(x, y, w, h);
			g.drawImage(menuStr,x,y-(status-1)*h,0);
			
			//打开界面的背景
			g.setFont(font);
			
			// Text is clipped to a textH band and shifted up by stringYOff. About adds
			// aboutHeightOffY before the first line and spaces lines by aboutKerning; Help uses
			// the font height. The scroll limits always use the font height.
			x = (width - textW)/2;
			y = (height - textH)/2 + SetValues.textY;
			
			g.setColor(133, 237, 246);
			h  = font.getHeight();
			g.setClip(0,y,width,textH);
			y-=stringYOff;
			g.drawfillRect(Set.width/10,Set.width/4, Set.height*2, Set.width/2);
			g.setColor(0, 0, 0);
			String str;
			boolean isFirst = true;
			for(int i=0;i<lines.size();i++)
			{
				str = (String)lines.elementAt(i);				
				if(status==About && isFirst)
				{
					y += SetValues.aboutHeightOffY;
					isFirst = false;
				}
				g.drawString(str,(width - font.stringWidth(str))/2 + SetValues.textX,y,0);
				if(status==About)
				{
					y+=SetValues.aboutKerning;
				}else{
					y+=h;
				}
			}
			
			break;
		case Sound:
			w = sound.getWidth();
			h = sound.getHeight();
			x = (width-w)/2;
			y = (height - h)/2;
			g.setClip(x, y, w, h);
			g.drawImage(sound,x,y,0);
			
			// The sound prompt reuses menuStr row 0 between two arrows at menuStrY.
			y = menuStrY;
			w = menuStr.getWidth();
			h = menuStr.getHeight()/6;
			x = (width - w)/2;
			
			g.setClip(x, y, w, h);
			g.drawImage(menuStr,x,y,0);
			
			//箭头
			w = arrow.getWidth()/2;
			h = arrow.getHeight();
			x -= w;
			y = y + (menuStr.getHeight()/7 - h);
			g.setClip(x, y, w, h);
			g.drawImage(arrow,x,y,0);
			
			x+=w+menuStr.getWidth();
			
			g.setClip(x, y, w, h);
			g.drawImage(arrow,x-w,y,0);
			break;
		// Three copies of menuStr are drawn behind a clip one entry wide: the left neighbour, the
		// current row and the right neighbour, all shifted by menuOff, so neighbours appear only
		// while sliding. With menuId 1 the left shows row 4 (entry 5); with menuId 5 the right
		// shows row 0 (entry 1).
		case MainMenu:
			
				//menu str y
				y = menuStrY;
				
				w = menuStr.getWidth();
				h = menuStr.getHeight()/6;			
				x = (width-w)/2;
	
				g.setClip(x, y,w, h);
				
				if(menuId-2 >=0){
				g.drawImage(menuStr,x-w - menuOff, y-(menuId-1-1)*menuH,0);
				}else{
				g.drawImage(menuStr, x - w - menuOff, y - 4*menuH, 0);			
				}
				
				g.drawImage(menuStr, x  - menuOff, y-(menuId-1)*menuH,0);
				
				if(menuId<5)
				g.drawImage(menuStr, x+w - menuOff, y-(menuId)*menuH,0);
				else{
				g.drawImage(menuStr, x+w - menuOff, y ,0);
				}
					
				//arrow
				w = arrow.getWidth()/2;
				h = arrow.getHeight();
								
				x -= w;
				y = y + (menuStr.getHeight()/7 - h);
				g.setClip(x, y, w, h);
				g.drawImage(arrow,x,y,0);

										
				x+=w+menuStr.getWidth();
				
				g.setClip(x, y, w, h);
				g.drawImage(arrow,x-w,y,0);
			break;
		case Logo1:
			
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, width, height);
			
			x = (width - logo1.getWidth())/2;
			y = (height - logo1.getHeight())/2;			
			
			g.drawImage(logo1, x, y, 0);
			
			for(int i=LogoCol-1;i>=0;i--)
			{
				for(int j=LogoRow-1;j>=0;j--)
				{
					// Cells whose threshold exceeds top are covered; one extra pixel per cell
					// hides gaps left by integer division.
					if(LogoArray[j][i]>top){
						g.fillRect(x+i*logo1.getWidth()/LogoCol,
								y + j*logo1.getHeight()/LogoRow,
								logo1.getWidth()/LogoCol+1, 
								logo1.getHeight()/LogoRow+1);
					}
				}
			}
			break;
		case Logo2:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, width, height);
			
			x = (width - logo2.getWidth())/2;
			y = (height - logo2.getHeight())/2;
			
			g.drawImage(logo2, x, y, 0);
			
			for(int i=LogoCol-1;i>=0;i--)
			{
				for(int j=LogoRow-1;j>=0;j--)
				{
					if(LogoArray[j][i]>top){
						g.fillRect(x+i*logo2.getWidth()/LogoCol,
								y + j*logo2.getHeight()/LogoRow,
								logo2.getWidth()/LogoCol+1, 
								logo2.getHeight()/LogoRow+1);
					}
				}
			}
			
			break;
		}
	}
	//状态机
	void menuKey(int key)
	{
		switch(status){
			case MainMenu:
				switch(key)
				{	
				case SOFT_R:
					switch(status)
					{
					case About:
					case Help:
					case Exit:
						status = MainMenu;
						break;
					}
					break;
				case SOFT_L:
					if(status==Exit)
						GameMID.gm.notifyDestroyed();
					break;
				case 53:
				case KEY_FIRE:
						 status = menuId;
						 if(status==Newgame)
							 status =Mode;
						 //关于游戏
						 if(status==About)
						 {
							 lines = Func.getSubsection(aboutStr,font,textW," ");
							 stringYOff = 0;
							 
						 }else
							 //游戏帮助
							 if(status==Help)
							 {
								 lines = Func.getSubsection(helpStr,font,textW," ");
								 stringYOff = 0;
							 }
					 break;
				 case KEY_RIGHT:
				 case 54:					 
					 menuId++;
					 if(menuId==6)
						 menuId = 1;
					 menuOff = -menuStr.getWidth();
					 break;
				 case KEY_LEFT:					 
				 case 52:
					 menuId--;
					 if(menuId==0)
						 menuId = 5;
					 menuOff = menuStr.getWidth();
					 break;
				 }
				 break;
			case Exit:
				if(key==SOFT_L)
				{
					GameMID.gm.notifyDestroyed();
				}else
				if(key==SOFT_R)
				{
					status = MainMenu;
				}
				break;
			case Music:
				 switch(key)
				 {
				 case SOFT_L:
				 case KEY_FIRE:
				 case 53:
					// A null mainback marks that releaseRes has run; leaving then also sets
					// MC.status to MC.Gamemenu.
					if(mainback!=null)
					{
						status=MainMenu;										
					}else{
						status=MainMenu;
						MC.status = MC.Gamemenu;
					}
					break;
				 case KEY_LEFT:
				 case 52:
					 Vol--;
					 if(Vol<0)
						 Vol=0;
					 // The level reaches MC.music only while mainback is null.
					 if(mainback==null)
						 MC.music.setLevel(Vol*100/maxVol);
					 break;
				 case KEY_RIGHT:
				 case 54:
					 
					 // Raising from 0 creates a fresh MusicPlayer before the step is applied.
					 if(Vol==0)
					 {
						 MC.music = new MusicPlayer("/spotMusic.mid");
					 }
					 
					 
					 Vol++;
					 if(Vol>maxVol)
					 {
						 Vol=maxVol;
					 }
					 if(mainback==null)
						 MC.music.setLevel(Vol*100/maxVol);
					 break;
				 }
				 break;
			case About:
			case Help:	
				if(key==SOFT_R)
				{
					if(mainback!=null)
					{
						status=MainMenu;					
					}else{
						status=MainMenu;
						MC.status = MC.Gamemenu;
					}
					stringYOff = 0;
				}
				break;
			case Mode:
					switch(key)
					{
					case SOFT_R:
						if(fv==false)
							status=MainMenu;
						else 
							fv=false;
						break;
					case KEY_FIRE:
						if(modeselect ==11)
						{
							stagenum = 1;
							xunhuan =true;
							MC.status= MC.Loading;
						}else
						if(modeselect<=lock)
						{
							stagenum = modeselect+1;
							xunhuan =false;
							MC.status= MC.Loading;
						}
						break;
					// Soft-left starts loading with whatever stagenum is already set.
					case SOFT_L:
						if(fv==false)
							MC.status= MC.Loading;
						break;
					// Left and right wrap within a row, e.g. 3 left gives 5 and 5 right gives 3;
					// they do nothing on the ultimate tile.
					case KEY_LEFT:
						if(modeselect != 11)
						{
							if(modeselect%3 ==0)
								modeselect +=2;
							else 
								modeselect--;
						}
						break;
					case KEY_RIGHT:
						if(modeselect != 11)
						{
							if(modeselect%3==2)
							{
								modeselect -=2;
							}else 
								modeselect++;
						}
						break;
					case KEY_DOWN:
						if(fv==false)
						{	
							// Down wraps 6 to 0 and 7 to 1, sends 8 to 11 and 11 to 2; up sends
							// row 0 to row 2 and 11 to 8.
							if(modeselect / 3 ==2&&modeselect!=8)
							{
								modeselect =modeselect-6;
							}else 
								if(modeselect ==11)
								{
									modeselect -= 9;
								}else
								modeselect = modeselect +3;
						}
						break;
					case KEY_UP:
						if(fv==false)
						{
							if(modeselect /3 ==0)
							{
								modeselect = modeselect +6;
							}else 
								modeselect = modeselect-3;
						}
						break;
					}
				break;
			case Sound:
				switch(key)
				{
				// Soft-right mutes by zeroing Vol and falls through, so all three keys return to
				// MainMenu.
				case SOFT_R:
					Vol = 0;
				case KEY_FIRE:
				case SOFT_L:
					status = MainMenu;
					break;
				}
			 break;
			}
	}
	
	/**
	 * key is a GameCanvas key-state bitmask. About/Help scroll by stringRate per tick; with 30
	 * lines, a 16-pixel font and textH 200, the offset stops at 280.
	 */
	void Logic(int key)
	{
		switch(status)
		{
		case About:
		case Help:
			//up
			if((key&GameCanvas.UP_PRESSED)!=0)
			{
				stringYOff -=stringRate;
				if(stringYOff<0)
					stringYOff=0;
			}

			//down
			if((key&GameCanvas.DOWN_PRESSED)!=0)
			{
				stringYOff +=stringRate;				
				if(stringYOff> lines.size()*font.getHeight()-textH)
				{
					if(lines.size()*font.getHeight()>textH)
						stringYOff = lines.size()*font.getHeight()-textH;
					else
						stringYOff = 0;
				}
			 }
				
			break;
			case MainMenu:
				// Also advances the backdrop counters, reverses the spider at its bounds, and
				// eases menuOff back to 0 without overshooting.
				backindex=(backindex+1)%10;
				eyeindex = (eyeindex+1)%25;
				zhizhuy+=zhizhuspeed;
				if(zhizhuy<height*2/10)
				{
					zhizhuspeed = Math.abs(zhizhuspeed);
				}
				if(zhizhuy>height*4/10)
				{
					zhizhuspeed = -Math.abs(zhizhuspeed);
				}
			if(menuOff>0)
			{
				menuOff-=menuRate;
				if(menuOff<0)
					menuOff=0;
			}else if(menuOff<0){
				menuOff+=menuRate;
				if(menuOff>0)
					menuOff=0;
			}
			break;
			case Logo1:
			case Logo2:
				showLogo();
				break;
			case Loading:
				// Loading holds for a single tick before returning to MainMenu.
				status=MainMenu;
				break;
		}		
	}
	
	/**
	 * Draws row id-1 of menuStr clipped to the band from menuStrY to menuStrY+2*menuLH+menuH,
	 * trimming rows that cross either edge.
	 */
	void drawMenuStr(Graphics g,int id,int x,int y)
	{

		if(y<menuStrY)
		{
			g.setClip(x, menuStrY,menuW , menuH-menuStrY+y);
		}else{			
			if(y+menuH>menuStrY+2*menuLH+menuH)
			{
				g.setClip(x, y, menuW, menuStrY+2*menuLH+menuH - y);			
			}else
			g.setClip(x,y,menuW ,menuH);
		}

		g.drawImage(menuStr, x, y - (id-1)*menuH,0);
	}
	
	/**
	 * top climbs from 1 to 15, Func.slp(1200) is called, then top falls to 0. At 0, Logo1 passes
	 * to Logo2 and Logo2 to Sound, releasing each image. The next call sees top 0, sets show, and
	 * restarts the climb.
	 */
	void showLogo()
	{
		
		if(top==15)
		{
			Func.slp(1200);
			show = false;			
		}else if(top==0){
			show = true;
		}
		if(show)
			top++;
		else
			top--;
		if(top==0)
		{
			switch(status)
			{
			case Logo1:
				logo1 = null;
				status = Logo2;
				break;
			case Logo2:
				loadingstart=System.currentTimeMillis();
				status=Sound;
				logo2 = null;
				break;
			}
		}
	}
	/**
	 * Overwrites record 1 with lock when isHaveRMS is true, otherwise appends it.
	 */
	void savelock()
	{
		if(lockrms==null)
			lockrms = new GameRMS("lock");  
		lockrms.rs = lockrms.OpenRMS();
		if(lockrms.isHaveRMS())
		{
			lockrms.setInt(lock,1);					
		}else{
			lockrms.addInt(lock);
		}		
		lockrms.closeRMS();
	}
	/**
	 * Adopts the stored value only when it is higher than the current lock.
	 */
	void readlock(){
		if(lockrms==null)
			lockrms = new GameRMS("lock");  
		lockrms.rs = lockrms.OpenRMS();
		if(lockrms.isHaveRMS())
		{
			
			if(lockrms.ReadInt(1)>lock)
			{
				
				lock = lockrms.ReadInt(1);
			}	
		}
		lockrms.closeRMS();
	}
	/**
	 * Writes slot index to record index+1; rms must already be created, which readScores does from
	 * the constructor.
	 */
	void saveScores(int index)
	{
		rms.rs=rms.OpenRMS();
		rms.setInt(scores[index],index+1);
		rms.closeRMS();
	}
	/**
	 * When isHaveRMS is false, ten zero records are appended so that later setInt calls on ids
	 * 1..10 find them.
	 */
	void readScores()
	{
		if(rms==null)
		rms = new GameRMS("Scores");  
		
		rms.rs = rms.OpenRMS();
		if(rms.isHaveRMS())
		{
			for(int i=0;i<scores.length;i++)
			{
	            scores[i]=rms.ReadInt(i+1);
			}	
		}else{
			for(int i=0;i<scores.length;i++)
			{
	            rms.addInt(scores[i]);
			}	
		}
		rms.closeRMS();
	}
	void loadRes1(){
		logo1 = Image.createImage("/logo1.png");
		logo2 = Image.createImage("/logo2.png");
		sound = Image.createImage("/sound.png");
		back = Image.createImage("/back.png");	
	
		arrow = Image.createImage("/arrow.png");

		volume = Image.createImage("/volume.png");
		soft = Image.createImage("/soft.png");
		menuStr = Image.createImage("/menuStr.png");
		// menuH is one of six rows; menuLH is a quarter of the image height.
		menuH = menuStr.getHeight()/6;
		menuW = menuStr.getWidth();	
		menuLH = menuStr.getHeight()/4;
	}
	
	void loadRes()
	{
		aboutStr = new SetLanguage().aboutStr;
		helpStr = new SetLanguage().helpStr;
		
		mainback = Image.createImage("/mainback.png");		
		mainstr = Image.createImage("/mainstr.png");
		mainhua = Image.createImage("/mainhua.png");
		eye = Image.createImage("/eye.png");
		zhizhu = Image.createImage("/zhizhu.png");
		softkuang = Image.createImage("/softkuang.png");
		exit = Image.createImage("/exit.png");
		mode = Image.createImage("/mode.png");
		ultimate = Image.createImage("/ultimate.png");
		num = Image.createImage("/num.png");
		// One digit frame is a tenth of num's width.
		numW = num.getWidth()/10;
		numH = num.getHeight();
	}
	/**
	 * Clearing mainback here is the signal that menuKey uses to return to MC.Gamemenu.
	 */
	void releaseRes()
	{	
		sound=null;
		mainback =null;
		mainstr =null;
		eye=null;
		mainhua=null;
		exit=null;
		logo1=null;
		logo2=null;
		mode=null;
		ultimate=null;
		num=null;
	}
/**
 * Touch boxes mirror the drawn geometry and are turned into menuKey codes. On MainMenu, the band
 * left of the left arrow maps to left, right of the right arrow to right, and between them to
 * fire, from just above the arrows down to the screen bottom.
 */
public void pointerPressed(int x, int y)
{
	switch(status)
	{
	case MainMenu:
	{
		//menu str y
		int yz = menuStrY;
		int wz = menuStr.getWidth();
		int hz = menuStr.getHeight()/6;			
		int xz = (width-wz)/2;
		
		//arrow
		wz = arrow.getWidth()/2;
		hz = arrow.getHeight();
		xz -= wz;
		yz = yz + (menuStr.getHeight()/7 - hz);
		
		if(x>xz-3*wz&&x<xz+wz&&y>yz-hz&&y<height){
			menuKey(KEY_LEFT);
		}
		
		xz+=wz+menuStr.getWidth();
		if(x>xz&&x<xz+4*wz&&y>yz-hz&&y<height){
			menuKey(KEY_RIGHT);				
		}
		if(x<xz&&x>xz-menuStr.getWidth()&&y>yz-hz&&y<height)
		{
			menuKey(KEY_FIRE);
		}
		break;
	}
	case Music:
	{
		int wm,hm,xm,ym;
		wm = arrow.getWidth()/2;
		hm = arrow.getHeight();
		xm = (width-(volume.getWidth()*11/2+4*wm))/2;
		ym = (height-hm)/2;
		if(x>xm-2*wm&&x<xm+wm&&y>ym-hm&&y<ym+hm) {
			menuKey(KEY_LEFT);
		}
		xm+=2*wm;
		xm+=wm+volume.getWidth()*11/2;
		if(x>xm&&x<xm+3*wm&&y<ym+hm&&y>ym-hm){
			menuKey(KEY_RIGHT);
		}
		//left soft key
		wm = softkuang.getWidth()/2;
		hm = softkuang.getHeight();
		xm = 0;
		ym = height - hm;
		if(x>xm&&x<xm+wm&&y>ym&&y<height)
		{
			menuKey(SOFT_L);
		}
		break;
	}
	case About:
	case Help:
		// About and Help record the drag start, then fall through to the soft-key corners shared
		// with Exit.
		startY = y;
	case Exit:
	{
		//主界面面板底部的左右上角	
		int wx = softkuang.getWidth()/2;
		int hx = softkuang.getHeight();
		int xs = 0;
		int ys = height - hx;
		
		if(x>xs&&x<xs+wx&&y>ys&&y<height)
		{
			menuKey(SOFT_L);
		}
		if(x>width - wx&&x<width&&y<height&&y>ys)
		{
			menuKey(SOFT_R);							
		}		
		break;
	}
	case Mode:
	{
		int wd = softkuang.getWidth()/2;
		int hd = softkuang.getHeight();
		int xd = 0;
		int yd = height - hd;
		if(x>width - wd&&x<width&&y<height&&y>yd)
		{
			menuKey(SOFT_R);
		}
		
		//level panels
		hd = menuStr.getHeight()/6;
		wd = mode.getWidth()/11;
		hd = mode.getHeight();
		// Tile hit tests use off from the last Mode draw.
		xd = ((width-3*wd)-2*off)/2;
		yd = 4*menuStr.getHeight()/12-hd/14+(mode.getHeight()-hd)/2+SetValues.modekuangOffY+SetValues.modeOffY;
		for(int i=0;i<maxstagenum;i++)
		{
			if(x>xd+(i%3)*(wd+off)&&x<xd+(i%3)*(wd+off)+wd&&y>yd+(i/3)*(hd+off)&&y<yd+hd+(i/3)*(hd+off)&&!fv&&i<=lock)
			{
				stagenum = i+1;
				xunhuan = false;
				MC.status = MC.Loading;
			}
		}
		
		//ultimate
		xd = ((width-3*mode.getWidth()/11)-2*off)/2+2*(mode.getWidth()/11+off);
		yd = 4*menuStr.getHeight()/12-hd/14+(mode.getHeight()-hd)/2+3*(mode.getHeight()+off)+SetValues.modeLastOneOffY+SetValues.modeOffY;
		if(x>xd&&x<xd+wd&&y>yd&&y<yd+hd)
		{
			stagenum = 1;
			xunhuan = true;
			MC.status = MC.Loading;
		}
		break;
	}
	case Sound:
	{
		int ws = sound.getWidth();
		int hs = sound.getHeight();
		int xs = (width-ws)/2;
		int ys = (height - hs)/2;				
		// The bottom-left third of the sound image acts as soft-left (keep volume), the
		// bottom-right third as soft-right (mute).
		if(x>xs&&x<xs + ws/3&&y>ys + (hs - hs/3)&&y<ys+hs){
			menuKey(SOFT_L);
		}			
		if(x>xs+(ws - ws/3)&&x<xs+ws&&y>ys + (hs - hs/3)&&y<ys+hs)
		{
			menuKey(SOFT_R);
		}
		break;
	}
	}	
}
protected void pointerDragged(int x, int y)
{
	if(status==About || status==Help)
	{
		if(startY!=-1)
		{
			// Moving the finger up by 20 pixels raises stringYOff by 20; the same clamp as in
			// Logic follows.
			stringYOff-=y-startY;
			startY = y;
			
			if(stringYOff<0)
				stringYOff=0;
									
			if(stringYOff> lines.size() * font.getHeight()-textH)
			{
				if(lines.size()*font.getHeight()>textH)
					stringYOff = lines.size() * font.getHeight()-textH;
				else
					stringYOff = 0;
			}
		}
	}	
}

	protected void pointerReleased(int x,int y)
	{
		// Clearing startY stops further drag scrolling until the next press on About or Help.
		startY = -1;
	}
}
