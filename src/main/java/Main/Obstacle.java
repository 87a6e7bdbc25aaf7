/*
 * Runs a stage's obstacles in Maxnum recycled slots that scroll left across the screen. Each
 * maparray row gives an obstacle's spacing in column 0 and its type in column 1, and Obstacle[i]
 * is the row shown in slot i. Each frame, logic() advances the animation counter, moves obstacles
 * vertically, starts slots scrolling once they are spaced from the previous slot, moves a slot to
 * row +Maxnum when its turn comes, and sets end after the last row leaves. drawObstacle paints a
 * slot by type, adding six falling lizi particles for types 6 and 9. failure, failx and faily
 * report a slot's contact details.
 */
package Main;

public class Obstacle{

	Image lizi;
	spr[] z ;
	int[] Obstacle;
	final int Up1 = 1;	
	final int Up2 = 2;
	final int Up3 = 3;
	final int Down1 = 4;
	final int Down2 = 5;
	final int UpChili = 6;
	final int DownYinli = 9;
	final int ZhiZhu = 10;
	final static int width = Set.width;
	final static int height = Set.height;
	boolean failure[];
	boolean failend;
	boolean f;
	int failnum;
	static int Maxnum = 5;
	int speed;
	int yidongspeed[];
	int standardspeed;
	long stagetime;
	
	int maparray[][];
	/**
	 * Six particles per slot: x, y and the vertical speed added each frame.
	 */
	int lizix[][],liziy[][],lizimovey[][];
	final int lizileng = height/2;
	int zhangaix[],zhangaiy[];
	boolean[] zhangai,yidong;
	int frame;
	boolean end = false;
	boolean s;
	Obstacle(final int map[][],final int stage){
		maparray=map;
		lizi = MainCanvas.lizi;
		stagetime = System.currentTimeMillis();
		yidongspeed = new int[Maxnum];
		Obstacle = new int[Maxnum];
		zhangaix = new int[Maxnum];
		zhangaiy = new int[Maxnum];
		zhangai = new boolean[Maxnum];
		lizix = new int[Maxnum][6];
		liziy = new int[Maxnum][6];
		lizimovey = new int[Maxnum][6];
		z = new spr [Maxnum];
		// Speed rises by 2 every five stages: stage 7 gives 1*2+14 = 16, stage 12 gives 18.
		speed = standardspeed = stage/5*2+14;
		frame = 0;
		
		f = false;
		failure = new boolean [Maxnum];
		failend =false;
		// failnum drives the failure animation and is shared by all slots.
		failnum = 4;
		for (int i = 0; i < Maxnum; i++) {
			z[i] = new spr();
			// The sprite is parked off-screen until drawObstacle positions it.
			z[i].setPosition(width * 2, 2 * height);
			Obstacle[i] = i;
			failure[i] = false;
			yidongspeed[i] = 2;
			zhangaix[i] = width;
			if(maparray[i][1] == ZhiZhu){
				// Type 10 starts at a random height inside the play area. Other types start up to
				// half a sprite height above their resting place so they can slide in.
				zhangaiy[i] = Func.getRandom(height/4, height-MainCanvas.caoH);
			}else{
			zhangaiy[i] = Func.getRandom(-z[i].getheight()/2, 0);}
			zhangai[i] = false;
			for (int j = 0; j < 6; j++) {
				// Obstacle[i] is set above before this, because startlizi reads the slot's type
				// through it.
				int[] pos = startlizi(zhangaix[i]+z[i].getwidth()/2,z[i].getheight()/2,i);
				lizix[i][j] = pos[0];
				liziy[i][j] = pos[1];
				lizimovey[i][j] = pos[2];
				
			}
		}
	}
	/**
	 * Returns 0 for types 6, 7, 8 and 9, and 1 for every other type.
	 */
	public int failure(int i){
		int a;
		switch(maparray[Obstacle[i]][1]){
		case UpChili:
		case DownYinli:	
		case 7:
		case 8:a=0;break;
			
		default:a=1;break;
		}
		return a;
	}
	/**
	 * Restarts the slots on the first Maxnum rows and raises both speeds by addspeed.
	 */
	public void xunhuan(int addspeed){
		end=false;
		speed += addspeed;
		standardspeed += addspeed;
		for (int i = 0; i < Maxnum; i++) {
			Obstacle[i] = i;
		}
	}
	public int failx(int i){
		return zhangaix[i]+z[i].getwidth()/2;
	}
	/**
	 * Contact edge: 0 (top) for types 1, 2, 3, 6 and 7; height (bottom) for 4, 5, 8 and 9; 0 for
	 * any other type.
	 */
	public int faily(int i){
		int y = 0;
		switch(maparray[Obstacle[i]][1]){
		case Up1:
		case Up2: 
		case Up3: 
		case UpChili:
		case 7: y = 0;
				break;
		case Down1:
		case Down2: 
		case 8:
		case DownYinli: y = height;
				break;
		default:break;
		}
		return y;
	}
	public void drawObstacle(final Graphics g,final int i){
		g.setClip(0, 0, width, height);
		switch(maparray[Obstacle[i]][1]){
		case Up1: z[i].setFrame(0, 0); 
				  // Type 1 is drawn 20 pixels above its y offset.
				  z[i].setPosition(zhangaix[i], zhangaiy[i]-20);
				  z[i].paint(g);
				  break;
		case Up2: z[i].setFrame(1, 0); 
			      z[i].setPosition(zhangaix[i], 0+zhangaiy[i]);
			      z[i].paint(g);
			      break;
		case Up3: z[i].setFrame(2, 0); 
			      z[i].setPosition(zhangaix[i], 0+zhangaiy[i]);
			      z[i].paint(g);
			      break;	
		case Down1:z[i].setFrame(3, 0); 
			       // Bottom obstacles sit above one third of caoH, raised or lowered by zhangaiy.
			       z[i].setPosition(zhangaix[i], height-z[i].getheight()-MainCanvas.caoH/3-zhangaiy[i]);
			       z[i].paint(g);
			       break;
		case Down2:z[i].setFrame(4, 0);
				   z[i].setPosition(zhangaix[i],height-z[i].getheight()-MainCanvas.caoH/3-zhangaiy[i]);
				   z[i].paint(g);
				   break;

		// The 12-step frame counter shows columns 1, 3, 0 and 2 for three frames each.
		case UpChili: for (int j = 0; j < 6; j++) {
						g.setClip(lizix[i][j], liziy[i][j], lizi.getWidth(), lizi.getHeight());
						g.drawImage(lizi, lizix[i][j], liziy[i][j], javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
					}
		
		g.setClip(0, 0, width, height);
		if(!failure[i]){
		if(frame <= 2){z[i].setFrame(6, 1);}
		    else
		if(frame <= 5&&frame>2){z[i].setFrame(6, 3);}
			else
		if(frame <= 8&&frame>5){z[i].setFrame(6, 0);}
			else
		if(frame <= 11&&frame>8){z[i].setFrame(6, 2);}
		}else if(failure[i]){
			// failnum/2*2 is an even column, and the next odd column alternates with it by frame
			// half. Example: failnum=4 shows column 4 when frame > 5, else 5. Each draw advances
			// failnum until 14, then sets failend.
			if(frame > 5){z[i].setFrame(6, failnum/2*2%12);}
			else{z[i].setFrame(6, (failnum/2*2+1)%12);}
				if(failnum<14){failnum++;}
				else if(failnum >= 14){
					failend = true;
				}
			}
			z[i].setPosition(zhangaix[i],z[i].getheight()/6);
			z[i].paint(g);
			break;
		case DownYinli: for (int j = 0; j < 6; j++) {
							g.setClip(lizix[i][j], liziy[i][j], lizi.getWidth(), lizi.getHeight());
							g.drawImage(lizi, lizix[i][j], liziy[i][j], javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
						}
						g.setClip(0, 0, width, height);
						if(!failure[i]){
						if(frame <= 2){z[i].setFrame(7, 1);}
						    else
						if(frame <= 5&&frame>2){z[i].setFrame(7, 3);}
							else
						if(frame <= 8&&frame>5){z[i].setFrame(7, 0);}
							else
						if(frame <= 11&&frame>8){z[i].setFrame(7, 2);}
						}else if(failure[i]){
							// Same as type 6 but wrapping at 10 and ending at failnum 12.
							if(frame > 5){z[i].setFrame(7, failnum/2*2%10);}
							else{z[i].setFrame(7, (failnum/2*2+1)%10);}
								if(failnum<12){failnum++;}
								else if(failnum >= 12){
									failend = true;
								}
							}
							z[i].setPosition(zhangaix[i],height-z[i].getheight()*7/6);
							z[i].paint(g);
							break;
		// Type 10 toggles between two frames at the middle of the counter.
		case ZhiZhu:    if(frame >= 5){z[i].setFrame(9, 0);}
		                if(frame < 5){z[i].setFrame(9, 1);}
		                z[i].setPosition(zhangaix[i], zhangaiy[i]);
			      		z[i].paint(g);
			            break;
		default: break;
		}
	}
	/**
	 * For type 6, the particle x is random across the sprite width centred on x, y is random in
	 * [y, y+lizileng], and the fall speed is 3..6. Type 9 mirrors y from the bottom. Other types
	 * get zeros.
	 */
	private int[] startlizi(final int x,int y,final int i){
		final int[] pos = new int[3];
		switch(maparray[Obstacle[i]][1]){
		case UpChili:
			pos[0] = Func.getRandom(x-z[i].getwidth()/2,x+z[i].getwidth()/2);
			pos[1] = Func.getRandom(y,y+lizileng);
			pos[2] = Func.getRandom(3,6);
			break;
		case DownYinli:
			y = height -y;
			pos[0] = Func.getRandom(x-z[i].getwidth()/2,x+z[i].getwidth()/2);
			pos[1] = Func.getRandom(y-lizileng,y);
			pos[2] = Func.getRandom(3,6);
			break;
		}
		return pos;
	}
	public void logic(){
		// s is true for the first two seconds after the stage starts.
		if(System.currentTimeMillis()-stagetime<=2000){
			s = true;
		}else{s = false;}
		if(!f){
		// frame cycles 0..11 unless f is set.
		frame = ++frame%12;
		}
		for (int i = 0; i < Maxnum; i++) {
			// Only rows with an even spacing value move vertically.
			if(maparray[Obstacle[i]][0]%2==0){
			switch(maparray[Obstacle[i]][1]){
			case Up1:
			case Up2:
			case Up3:
			case Down1:
			case Down2: 
				// Top and bottom obstacles slide from their negative offset to 0, and only once
				// they are in the left half of the screen.
				if(zhangaiy[i]<0&&zhangaix[i]<width/2){zhangaiy[i]+=yidongspeed[i];}
							   break;
			// Type 10 bounces between 0 and height, moving twice yidongspeed per frame.
			case ZhiZhu:if(zhangaiy[i]<0){yidongspeed[i]=Math.abs(yidongspeed[i]);}
							if(zhangaiy[i]>height){yidongspeed[i]=-Math.abs(yidongspeed[i]);}
							   zhangaiy[i]+=2*yidongspeed[i];
							   break;		   
			}}
			// While the slots hold the first group, slot 0 starts moving at once.
			if(Obstacle[Maxnum-1] == Maxnum-1&&Obstacle[0] == 0){zhangai[0] = true;}
			// A slot starts scrolling once the previous slot (cyclically) is at least this row's
			// spacing to its left. Example: i at 320 with spacing 100 starts when the previous
			// slot reaches 220.
			if(zhangaix[i]-(zhangaix[(i+Maxnum-1)%Maxnum])>=maparray[Obstacle[i]][0]){
				zhangai[i] = true;}
			// A slot takes its next row only if that row exists, the previous slot has already
			// advanced this round, and the previous slot has left a gap of the next row's spacing
			// scaled by width/320. Example: width 240, spacing 160 needs the previous slot at x ≤
			// 120.
			if(Obstacle[i]+Maxnum<maparray.length&&(width-zhangaix[(i+Maxnum-1)%Maxnum])>=maparray[Obstacle[i]+Maxnum][0]*width/320&&Obstacle[i]<Obstacle[(i+Maxnum-1)%Maxnum]){
				Obstacle[i] +=Maxnum;
				zhangaix[i] = width;
				if(maparray[Obstacle[i]][1] == ZhiZhu){
				zhangaiy[i] = Func.getRandom(height/4, height-MainCanvas.caoH);}else{
				zhangaiy[i] = Func.getRandom(-z[i].getheight()/2, 0);}
				for (int j = 0; j < 6; j++) {
					int[] pos = startlizi(zhangaix[i]+z[i].getwidth()/2,z[i].getheight()/2,i);
					lizix[i][j] = pos[0];
					liziy[i][j] = pos[1];
					lizimovey[i][j] = pos[2];
				}
			}
			// Only started slots scroll, and their particles move with them.
			if(zhangai[i]){
			zhangaix[i]-=speed;
				for (int j = 0; j < 6; j++) {
					lizimove(i,j);
				}
			}
			// The stage ends once a slot holding the last row is a full screen width past the left
			// edge.
			if(Obstacle[i]>=maparray.length-1&&zhangaix[i]<-width){
				end = true;
			}
		}
	}
	/**
	 * Particles scroll with the obstacle and fall by their own speed. They respawn once past
	 * lizileng below a type 6 sprite, or past height minus the sprite height for type 9.
	 */
	private void lizimove(final int i,final int j){
		lizix[i][j] -= speed;
		switch(maparray[Obstacle[i]][1]){
		case UpChili:
			liziy[i][j] += lizimovey[i][j];
			if(liziy[i][j]>z[i].getheight()+lizileng){
				final int[] pos = startlizi(zhangaix[i]+z[i].getwidth()/2,z[i].getheight()/2,i);
				lizix[i][j] = pos[0];
				liziy[i][j] = pos[1];
				lizimovey[i][j] = pos[2];
			}
			break;
		case DownYinli:
			liziy[i][j] += lizimovey[i][j];
			if (liziy[i][j]>height-z[i].getheight()) {
				final int[] pos = startlizi(zhangaix[i]+z[i].getwidth()/2,z[i].getheight()/2,i);
				lizix[i][j] = pos[0];
				liziy[i][j] = pos[1];
				lizimovey[i][j] = pos[2];
			}
			break;
		}
	}
}
