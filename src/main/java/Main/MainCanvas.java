/*
 * Runs a side-scrolling flying game on a MIDP GameCanvas. The constructor starts a thread whose
 * loop calls logics with the key state, then draws either the Menu object's screens or this
 * class's game screens, flushes, and sleeps so each frame lasts at least slptime. The status field
 * decides what logics, the draw methods and the key and pointer handlers do. It moves between the
 * main menu, two loading phases, play (Newgame) and a pause menu (Gamemenu). Entering play loads
 * images in steps while status is Loading, and initgame then builds an Obstacle from a map file;
 * Loading1 frees those images before returning to the menu.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable {
	Image move;
	Image gamebackcao;
	Image gamebackcao_ding;
	Image gamebackshu;
	Image gamesoft;
	Image soft;
	Image softkuang;
	Image softkuang1;
	// 飞机移动,切换,碰撞图像
	Image plain;
	Image stagearrow;
	Image lu;
	Image guang;// 光
	Image loading;
	Image gameback;
	Image gameback1;
	Image gameback2;
	Image gamemenu;
	Image ste;
	Image back;
	Image juli;
	Image failnum;
	Image loadingback;
	static Image za[];
	static Image lizi;// 粒子
	static int caoH;// 草的高度
	Sprite splain;
	static final int XunHuanAddSpeed = 3;
	
	final static int width = Set.width;
	final static int height = Set.height;
	/**
	 * Negative codes for the arrow, fire and soft keys, as compared in keyPressed and gameKey;
	 * digit key 5 (code 53) is also accepted as fire.
	 */
	final static int KEY_UP = -4;
	final static int KEY_DOWN = -3;
	final static int KEY_LEFT = -1;
	final static int KEY_RIGHT = -2;
	final static int KEY_FIRE = -5;
	final static int SOFT_L = -6;
	final static int SOFT_R = -7;
	final static int SOFT_C = -8;
	final static int SOFT_BACK = -11;
	/**
	 * Static step by which the plane's vertical speed changes each frame, in hundredths of a
	 * pixel; initgame resets it to 130 and gameKey moves it by 75 for each speed step.
	 */
	static int addspeed = 150;
	int status;
	int stage;
	int guangx[];
	int guangy[];
	int guangmovex[];
	int guangmovey[];
	int loadindex = 0;
	/**
	 * Values of status; StageMode is handled like Newgame in the key and soft-key code.
	 */
	final int MainMenu = 0, Newgame = 1, Gamemenu = 2, StageMode = 10,
			Loading = 12, Loading1 = 13;
	Obstacle obstacle;
	MusicPlayer music;
	static Menu menu;
	/**
	 * Obstacle type codes read from column 1 of obstacle.maparray in zhangai.
	 */
	final int UpChili = 6, DownYinli = 9;

	static int CHILIWIDTH = MainCanvas.width / 4;
	static int CHILIHEIGHT = MainCanvas.height / 3;
	static int CILIWIDTH = MainCanvas.width / 3;
	static int CILIHEIGHT = MainCanvas.height / 4;
	static int CAVEWIDTH = MainCanvas.width / 3;
	static int CAVEHEIGHT = MainCanvas.height / 4;
	static int CAVEMOVER = MainCanvas.height / 20;

	boolean failure;
	boolean softappear = true;
	boolean sappear = false;
	boolean jinduappear = false;
	boolean jdxmove;
	boolean stop;
	boolean softtishi;
	long softstart;
	long sstart;
	/**
	 * softY is how far the soft-key bar is pushed below its resting place, from 0 (fully shown) to
	 * softH (fully hidden, the gamesoft image height).
	 */
	int softY;
	 int softH;
	int aspeed = 3;
	int plainx;
	int plainy;
	/**
	 * plainspeed, maxplainspeed and accel are in hundredths of a pixel per frame; logics adds
	 * plainspeed / 100 to plainy each frame.
	 */
	int plainspeed;
	int maxplainspeed;
	int accel;
	int plainfantanx;
	int plainfantany;
	int failx;
	int faily;
	int maxspeed;
	 int plainW;
	 int plainH;
	/**
	 * Target speeds: zhongli is the falling target with no input, and up is the rising target
	 * while firing.
	 */
	final int zhongli = 1000;
	int fireli = -2000;
	final int up = -1000;
	final int down = 2000;
	boolean upli;
	boolean downli;
	boolean plainappear = false;
	/**
	 * plainappear marks a crash (the plane is hidden) and plainfantan a bounce-off animation;
	 * while either is set the world stops scrolling.
	 */
	boolean plainfantan;
	/**
	 * caox and shux are x positions of the scrolling grass and tree tiles; cao holds each grass
	 * tile's random source offset, 0 or half the grass image width.
	 */
	int caox[];
	int cao[];
	int shux[];
	int backspeed;
	int caonum = 7;
	int shuOff = 3;
	boolean unlock = false;
	boolean uxmove = false;
	long unlockstar;
	int ux;
	int uy;
	Font f = SetValues.f;
	txtStream txt;
	int map[][];
	/**
	 * Travelled distance in hundredths of a display unit; the shown distance is jindux / 100.
	 */
	int jindux;
	int jdx;
	int jdy;
	int fjdy; // failure jindu
	int jdspeed = 4;
	int jinduscore;
	/**
	 * Decimal digits of the distance being shown: s1 thousands, s2 hundreds, s3 tens, with
	 * jinduscore left holding the units.
	 */
	int s1, s2, s3;
	static int zhangainum = 8;
	int menuselect = 0;
	long YQstart = 0;
	long Taketime = 0;
	/**
	 * Minimum frame time in ms; run sleeps for whatever part of it a frame did not use.
	 */
	long slptime = 65;
	String errStr = "This game doesn't support horizontal screen mode, please change to vertical screen mode.\n";
	boolean fire = false;
	boolean ScreenRotate = false;
	int plainnum = 0;

	/**
	 * Order matters: menu must exist before loading() reads menu.back, and the arrays must be
	 * allocated before the thread starts.
	 */
	protected MainCanvas(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		setFullScreenMode(true);
		menu = new Menu(this);
		za = new Image[zhangainum];
		caox = new int[caonum];
		shux = new int[caonum];
		cao = new int[caonum];
		guangx = new int[3];
		guangy = new int[3];
		guangmovex = new int[3];
		guangmovey = new int[3];
		loading();
		music = new MusicPlayer("/spotMusic.mid");
		txt = new txtStream();
		status = MainMenu;
		menu.status = menu.Logo1;
		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * In the pause menu, up and down wrap menuselect over 0..3, and fire acts on it: 0 saves the
	 * score and restarts, 1 opens the menu's music screen, 2 opens help, 3 saves and unloads
	 * through Loading1. The right soft key resumes play.
	 */
	protected void keyPressed(int keyCode) {
		switch (status) {
		case MainMenu:
			menu.menuKey(keyCode);
			break;
		case Gamemenu:
			switch (keyCode) {
			case KEY_UP:
				menuselect--;
				if (menuselect < 0)
					menuselect = 3;
				break;
			case KEY_DOWN:
				menuselect++;
				if (menuselect > 3)
					menuselect = 0;
				break;
			case KEY_FIRE:
			case 53:
				switch (menuselect) {
				case 0:
					// In xunhuan mode the score goes to slot 9 unconditionally; otherwise slot
					// stage-1 is only raised. Example: with a best of 120 and jindux 9000
					// (distance 90), the slot stays 120.
					if (menu.xunhuan)
						menu.scores[9] = jindux / 100;
					else {
						if (menu.scores[stage - 1] < jindux / 100)
							menu.scores[stage - 1] = jindux / 100;
					}
					menu.saveScores(stage - 1);
					menu.savelock();
					status = Newgame;
					if (menu.xunhuan)
						initgame(1);
					else
						initgame(stage);
					break;
				case 1:
					status = MainMenu;
					menu.status = menu.Music;
					break;
				case 2:
					menu.lines = Func.getSubsection(menu.helpStr, f,
							SetValues.textW, " ");
					menu.stringYOff = 0;

					status = MainMenu;
					menu.status = menu.Help;
					break;
				case 3:
					if (menu.xunhuan)
						menu.scores[9] = jindux / 100;
					else {
						if (menu.scores[stage - 1] < jindux / 100)
							menu.scores[stage - 1] = jindux / 100;
					}
					menu.saveScores(stage - 1);
					menu.savelock();
					status = Loading1;
					break;
				}
				break;
			case SOFT_R:
				status = Newgame;
				break;
			}
			break;
		case Newgame:
		case StageMode:
			gameKey(keyCode);
			break;
		}
	}

	/**
	 * Shared by the keys and touch. The left soft key pauses (stop) unless a crash or bounce is
	 * running, re-shows a hidden soft-key bar, opens the pause menu when the bar is fully up and
	 * the run is live, or restarts after failure. After failure the right soft key saves and
	 * leaves for the menu. Right and left change the scroll speed in steps of aspeed and move
	 * addspeed by 75 along with it.
	 */
	private void gameKey(int keyCode) {
		switch (keyCode) {
		case SOFT_L:
			if (!plainfantan && !plainappear)
				stop = true;
			if (sappear) {
				softstart = System.currentTimeMillis();
				softappear = true;
				sappear = false;
				// Setting softY to softH makes the bar slide up from hidden, because logics lowers
				// softY while softappear is set; softstart restarts the 5-second show timer.
				softY = softH;
			}
			if (softY == 0 && !sappear && !failure && !plainfantan
					&& !plainappear) {
				menuselect = 0;
				status = Gamemenu;
			}
			if (failure) {
				if (menu.xunhuan)
					menu.scores[9] = jindux / 100;
				else {
					if (menu.scores[stage - 1] < jindux / 100)
						menu.scores[stage - 1] = jindux / 100;
				}
				menu.saveScores(stage - 1);
				menu.savelock();
				if (menu.xunhuan)
					initgame(1);
				else
					initgame(stage);
			}
			break;
		case SOFT_R:
			if (failure) {
				if (menu.xunhuan)
					menu.scores[9] = jindux / 100;
				else {
					if (menu.scores[stage - 1] < jindux / 100)
						menu.scores[stage - 1] = jindux / 100;
				}
				menu.saveScores(stage - 1);
				menu.savelock();
				status = Loading1;
			}
			break;
		case KEY_FIRE:
		case 53:
			if (stop) {
				stop = false;
			}
			break;
		case KEY_RIGHT:
			// Starting at standardspeed, two presses reach standardspeed + 6 and addspeed 130 +
			// 150 = 280; a third press is ignored.
			if (obstacle.speed < obstacle.standardspeed + aspeed * 2) {
				obstacle.speed += aspeed;
				backspeed = obstacle.speed;
				addspeed += aspeed * 25;
			}
			break;
		case KEY_LEFT:
			if (obstacle.speed > obstacle.standardspeed) {
				obstacle.speed -= aspeed;
				backspeed = obstacle.speed;
				addspeed -= aspeed * 25;
			}
			break;
		}
	}

	/**
	 * Resets the run for stageNo and needs loadRes and loadRes1 to have run first, since it uses
	 * plainW, plainH, splain and the grass and tree images. It reads /map/<stageNo>.txt and builds
	 * a new Obstacle, setting its s flag, which drawOther uses to show the stage banner.
	 */
	void initgame(int stageNo) {
		stage = stageNo;
		// Stages up to 3 need gameback and guang, so they are loaded here if a later stage freed
		// them.
		if (stage <= 3 && gameback == null)
			back1();

		plainx = (width - plainW) / 4;
		plainy = (height - plainH) / 2;
		splain.setPosition(plainx, plainy);
		maxspeed = 0;
		maxplainspeed = 0;
		plainspeed = 0;
		downli = false;
		upli = false;
		addspeed = 130;
		fire = false;
		softtishi = true;
		// logics overwrites accel with addspeed on the first play frame, so this stage term only
		// holds until then.
		accel = addspeed + stage / 5 * 20;
		jindux = 0;
		jinduappear = false;
		plainappear = false;
		plainfantan = false;
		uxmove = false;
		jdxmove = false;
		uy = 0;
		jdy = 0;
		ux = 0;
		jdx = 0;
		fjdy = 0;
		stop = false;
		unlock = false;
		jinduscore = 0;
		// Tiles start side by side, grass every half image width and trees every shuOff image
		// widths; the three light sprites start off the right edge with random drift.
		for (int i = 0; i < caonum; i++) {
			caox[i] = i * (gamebackcao.getWidth() / 2);
			shux[i] = i * gamebackshu.getWidth() * shuOff;
			cao[i] = Func.getRandom(0, 1) * (gamebackcao.getWidth() / 2);
			if (stage <= 3) {
				if (i < 3) {
					guangx[i] = Func.getRandom(width, width * 3 / 2);
					guangy[i] = Func.getRandom(0, height / 2);
					guangmovex[i] = Func.getRandom(-12, -7);
					guangmovey[i] = Func.getRandom(1, 2);
				}
			}
		}
		String m = txt.readFile("/map/" + stageNo + ".txt");
		map = txt.read2(m);
		obstacle = new Obstacle(map, stageNo);
		obstacle.s = true;
		backspeed = obstacle.speed;

		failure = false;
	}

	/**
	 * Runs one frame of game logic chosen by status; key is the getKeyStates bit set, of which
	 * only FIRE_PRESSED is tested.
	 */
	void logics(int key) {
		if (status == Loading) {
			// Loading advances by 4 per frame and runs each step when loadindex hits it exactly: 8
			// frees menu resources, 16 and 24 load game images, and 32 calls initgame, which needs
			// those images. Play starts once loadindex reaches width, for example after 60 frames
			// on a 240-wide screen.
			loadindex += 4;
			if (loadindex == 8)
				menu.releaseRes();
			if (loadindex == 16)
				loadRes();
			if (loadindex == 24)
				loadRes1();
			if (loadindex == 32)
				initgame(menu.stagenum);

			if (loadindex >= width) {
				status = Newgame;
				// Music restarts only at non-zero volume, and the level is the volume scaled to
				// 0..100; for example Vol 3 of maxVol 5 gives 60.
				if (menu.Vol != 0) {
					music = new MusicPlayer("/spotMusic.mid");
					music.setLevel(menu.Vol * 100 / menu.maxVol);
					music.play();
				}
				obstacle.stagetime = System.currentTimeMillis();
				softstart = System.currentTimeMillis();

				loadindex = 0;
			}
		}

		// Loading1 mutes the music and advances by 2. At 6 it frees the game images, at 8 it
		// reloads the menu's, and once loadindex reaches height it returns to the Mode screen.
		if (status == Loading1) {
			music.setLevel(0);
			loadindex += 2;
			if (loadindex == 6)
				releaseRes();
			if (loadindex == 8)
				menu.loadRes();
			if (loadindex >= height) {
				menu.status = menu.Mode;
				status = MainMenu;
				loadindex = 0;
			}
		}
		if (status == Newgame) {
			// 定时器
			if (!failure) {
				if (System.currentTimeMillis() - softstart >= 5000) {
					softappear = false;
					stop = false;
				}
				if (!softappear && !sappear) {
					if (softY < softH)
						softY += aspeed;
					if (softY >= softH)
						sappear = true;
				}
				if (sappear) {
					if (softtishi) {
						softY -= aspeed;
						if (softY < 0) {
							softY = 0;
							softtishi = false;
							sstart = System.currentTimeMillis();
						}
					}
				}
				if (System.currentTimeMillis() - sstart >= 3000) {
					if (!softtishi) {
						if (!softappear)
							if (softY < softH)
								softY += aspeed;
					}
				}
				if (softappear) {
					if (softY > 0) {
						softY -= aspeed;
						if (softY <= 0) {
							softY = 0;
							softstart = System.currentTimeMillis();
						}
					}
				}
				if (!stop) {
					// A distance banner starts at each multiple of 50 above 10. For example,
					// jindux 15000 gives 150, so s1 is 0, s2 is 1, s3 is 5 and the units are 0.
					// The banner rises 4 px per frame to a third of the screen height, then slides
					// left 16 px per frame until it has moved half the width.
					if ((jindux / 100) % 50 == 0
							&& (jindux / 100) > 10) {
						jinduappear = true;
						jinduscore = jindux / 100;
						s1 = jinduscore / 1000;
						jinduscore %= 1000;
						s2 = jinduscore / 100;
						jinduscore %= 100;
						s3 = jinduscore / 10;
						jinduscore %= 10;
					}
					if (jinduappear) {
						jdy += jdspeed;
						if (jdy >= height / 3) {
							jdxmove = true;
							jdy = height / 3;
						}
					}
					if (jdxmove) {
						jdx += 4 * jdspeed;
						if (jdx >= width / 2) {
							jinduappear = false;
							jdxmove = false;
							jdy = 0;
							jdx = 0;
						}
					}
					// plainnum cycles through 0..7 and picks the plane's animation frame in
					// drawOther.
					plainnum = (plainnum + 1) % 8;
					if (obstacle.failend)
						failure = true;
					if (!plainappear && !plainfantan) {
						// Distance grows by 5 × backspeed per frame, so at backspeed 6 the shown
						// distance rises by 3 every 10 frames.
						jindux += 5 * backspeed;
						for (int i = 0; i < caonum; i++) {
							// A grass tile that has scrolled a full half-width off the left moves
							// to follow the tile before it in the ring (index i-1, wrapping to
							// caonum-1) and gets a new random offset.
							if ((caox[i] -= backspeed) <= -gamebackcao.getWidth() / 2) {
								caox[i] = caox[(i + caonum - 1) % (caonum)]
										+ (gamebackcao.getWidth() / 2)
										- backspeed;
								cao[i] = Func
										.getRandom(0, 1)
										* (gamebackcao.getWidth() / 2);
							}
							// Trees scroll at half speed for parallax and wrap the same way after
							// shuOff image widths.
							if ((shux[i] -= backspeed / 2) <= -gamebackshu
									.getWidth() * shuOff) {
								shux[i] = shux[(i + caonum - 1) % (caonum)]
										+ gamebackshu.getWidth() * shuOff;
							}
							// Only i < 3 moves the three light sprites; one that leaves the left
							// or bottom edge respawns off the right edge with new drift.
							if (stage <= 3) {
								if (i < 3) {
									guangx[i] += guangmovex[i];
									guangy[i] += guangmovey[i];
									if (guangx[i] < 0 || guangy[i] > height) {
										guangx[i] = Func.getRandom(width,
												width * 3 / 2);
										guangy[i] = Func.getRandom(0, height);
										guangmovex[i] = Func.getRandom(-12, -7);
										guangmovey[i] = Func.getRandom(1, 2);
									}
								}
							}
						}
						upli = false;
						downli = false;
						// Each frame the target speed is reset to falling, then switched to rising
						// while the screen is touched (fire) or the fire key is held. The two
						// checks step plainspeed by accel toward the target without passing it:
						// with accel 130 from 0 it climbs 130, 260 … 910, then 1040 is pulled back
						// to 910, so the plane settles at 9 px per frame. zhangai runs afterwards
						// and can still push the speed.
						maxplainspeed = zhongli;
						accel = addspeed;
						obstacle.logic();
						if (fire) {
							maxplainspeed = up;
							accel = addspeed;
						}
						if ((key & FIRE_PRESSED) != 0) {
							maxplainspeed = up;
							accel = addspeed;
						}

						if (plainspeed < maxplainspeed) {
							plainspeed += accel;
						}
						if (plainspeed > maxplainspeed) {
							plainspeed -= accel;
						}
						zhangai();
						plainy += plainspeed / 100;
						// When the map ends in xunhuan mode before the last stage, the next
						// stage's map is loaded in place at the current speed. Backgrounds are
						// swapped at stages 4 and 7 and the previous set is freed. Otherwise
						// obstacle.xunhuan is called with XunHuanAddSpeed, and a stage above
						// menu.lock is recorded and starts the unlock banner.
						if (obstacle.end) {
							if (menu.xunhuan && stage < menu.maxstagenum) {
								obstacle = null;

								stage++;
								if (stage == 4) {
									back2();
									releaseback1();
								} else if (stage == 7) {
									back3();
									releaseback2();
								}
								String m = txt.readFile("/map/" + stage
										+ ".txt");
								int[][] map = txt.read2(m);
								obstacle = new Obstacle(map, stage);
								obstacle.speed = backspeed;

							} else {
								obstacle.xunhuan(XunHuanAddSpeed);
								if (menu.lock < stage) {
									menu.lock = stage;
									unlock = true;
								}
							}

						}

						// The unlock banner rises 4 px per frame to half the screen height, then
						// slides left 16 px per frame until it has moved half the width.
						if (unlock) {
							uy += jdspeed;
							if (uy >= height / 2) {
								uxmove = true;
								uy = height / 2;
							}
						}
						if (uxmove) {
							ux += 4 * jdspeed;
							if (ux >= width / 2) {
								unlock = false;
								uxmove = false;
								uy = 0;
								ux = 0;
							}
						}
						// failure() checks screen bounds and collisions after the move, so a crash
						// or bounce starts on the frame the plane touches something.
						failure();
					} else if (plainfantan) {
						// Bounce-off: on each axis the plane moves 2 × backspeed per frame away
						// from (failx, faily), and does not move on an axis equal to that target.
						// The run fails once the plane is fully off screen.
						if (faily > height / 2)
							plainfantany -= 2 * backspeed;
						else if (faily < height / 2)
							plainfantany += 2 * backspeed;
						if (plainfantany < 0 - plainH
								|| plainfantany > height)
							failure = true;
						if (plainfantanx < failx)
							plainfantanx -= 2 * backspeed;
						else if (plainfantanx > failx)
							plainfantanx += 2 * backspeed;
						if (plainfantanx < 0 - plainW
								|| plainfantanx > width)
							failure = true;
					}
				}
			} else {

				// After failure the soft-key bar is pinned up, the final distance is split into
				// digits, and the score banner rises 8 px per frame to half the screen height.
				softY = 0;
				jinduscore = jindux / 100;
				s1 = jinduscore / 1000;
				jinduscore %= 1000;
				s2 = jinduscore / 100;
				jinduscore %= 100;
				s3 = jinduscore / 10;
				jinduscore %= 10;
				fjdy += 2 * jdspeed;
				if (fjdy >= height / 2)
					fjdy = height / 2;
			}
		}
		if (status == MainMenu) {
			menu.Logic(key);
		}
	}

	/**
	 * For each obstacle slot, checks whether the x value (plainx + plainW) * 2 / 3 lies between
	 * the obstacle's x and that x plus obstacle.speed. If so, type 6 subtracts and type 9 adds 7 ×
	 * addspeed to plainspeed. With addspeed 130 the push is 910, about 9 px per frame.
	 */
	private void zhangai() {
		for (int i = 0; i < Obstacle.Maxnum; i++) {
			switch (obstacle.maparray[obstacle.Obstacle[i]][1]) {
			case UpChili:
				if ((plainx + plainW) * 2 / 3 >= obstacle.zhangaix[i]
						&& (plainx + plainW) * 2 / 3 <= obstacle.zhangaix[i]
								+ obstacle.speed) {
					plainspeed -= 7 * addspeed;
				}
				break;
			case DownYinli:
				if ((plainx + plainW) * 2 / 3 >= obstacle.zhangaix[i]
						&& (plainx + plainW) * 2 / 3 <= obstacle.zhangaix[i]
								+ obstacle.speed) {
					plainspeed += 7 * addspeed;
				}
				break;
			}
		}
	}

	/**
	 * Leaving the screen vertically starts a bounce with faily set to the edge crossed (0 or
	 * height) and a random failx. Each obstacle is then tested with pixel-level collision. If
	 * obstacle.failure(i) returns 0, the obstacle is marked hit and the plane is hidden; if it
	 * returns 1, a bounce starts using the obstacle's failx and faily.
	 */
	private void failure() {
		if (plainy < 0 || plainy > height - plainH) {
			failx = Func.getRandom(0, width);
			if (plainy > height / 2)
				faily = height;
			if (plainy < height / 2)
				faily = 0;
			plainfantanx = plainx;
			plainfantany = plainy;
			plainfantan = true;
		}
		for (int i = 0; i < Obstacle.Maxnum; i++) {
			if (splain.collidesWith(obstacle.z[i].s(), true)) {
				switch (obstacle.failure(i)) {
				/* 其它返回值不处理 */
				case 0:/* 碎 */
					obstacle.failure[i] = true;
					obstacle.f = true;
					plainappear = true;
					break;
				case 1:/* 返 */
					failx = obstacle.failx(i);
					faily = obstacle.faily(i);
					plainfantanx = plainx;
					plainfantany = plainy;
					plainfantan = true;
					break;
				}
			}
		}
	}

	/**
	 * Each pass either shows a notice and skips the game when the screen is wider than tall, or
	 * runs one logic step, clears to white and draws through Menu or this class according to
	 * status.
	 */
	public void run() {
		Graphics g = new Graphics(getGraphics(), width, height);
		
		while (true) {
			// 判横竖屏
			if (getWidth() > getHeight()) {
				g.g.setColor(0, 0, 0);
				g.g.setClip(0, 0, getWidth(), getHeight());
				g.g.fillRect(0, 0, getWidth(), getHeight());
				g.g.setColor(255, 255, 255);
				g.g.setClip(0, 0, getWidth(), getHeight());
				Vector s = Func.getSubsection(errStr, g.g.getFont(),
						getWidth() / 4 * 3, " ");
				int x = getWidth() / 2;
				int y = getHeight() / 5;
				int h = g.g.getFont().getHeight();
				g.g.setClip(0, y, getWidth(), getHeight());
				for (int i = 0; i < s.size(); i++) {
					g.g.drawString((String) s.elementAt(i), x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.HCENTER);
					y += 3 * h / 2;
				}
				flushGraphics();
				continue;
			}
			YQstart = System.currentTimeMillis();
			
			logics(getKeyStates());
			g.setClip(0, 0, width, height);
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, width, height);
			if (status == MainMenu) {
				menu.drawBack(g);
				menu.drawOther(g);
				menu.drawSoftkey(g);
			} else {
				drawBack(g);
				drawOther(g);
				drawSoftkey(g);
			}
			flushGraphics();
			
			// Example: a frame that takes 20 ms sleeps 45 ms, and one that takes over 65 ms does
			// not sleep.
			Taketime = System.currentTimeMillis() - YQstart;
			if (Taketime < slptime) {
				Func.slp(slptime - Taketime);
			}
		}
	}

	/**
	 * Draws the background for the current status: the pause image, the loading image, or the
	 * stage set (stages 1–3 gameback, 4–6 gameback1, 7–9 gameback2).
	 */
	void drawBack(Graphics g) {

		g.setClip(0, 0, width, height);
		switch (status) {
		case Gamemenu:
			g.drawImage(back, 0, 0, 0);
			break;
		case Loading:
		case Loading1:
			g.drawImage(loadingback, 0, 0, 0);
			break;
		default:
			if (stage <= 3) {
				g.drawImage(gameback, 0, 0, 0);
			} else if (stage > 3 && stage <= 6) {
				g.drawImage(gameback1, 0, 0, 0);
			} else if (stage > 6 && stage <= 9) {
				g.drawImage(gameback2, 0, 0, 0);
			}
			break;
		}
	}

	/**
	 * soft is a strip of four labels stacked vertically, each a quarter of its height, so drawing
	 * it at y - k × h under a one-label clip shows label k. softkuang holds two frames side by
	 * side, and drawing it at x - w shows the second. Every y adds softY so the bar slides with
	 * it.
	 */
	void drawSoftkey(Graphics g) {
		switch (status) {
		case Newgame:
		case StageMode:
			// While sappear is set gamesoft is drawn. Otherwise live play shows the left frame
			// with label 2, and after failure both soft keys show, the left with label 3 and the
			// right with label 1.
			if (sappear) {
				int w = gamesoft.getWidth();
				int h = gamesoft.getHeight();
				int x = 0;
				int y = height - h + softY;
				g.setClip(x, y, w, h);
				g.drawImage(gamesoft, x, y, 0);
			}
			if (!sappear && !failure) {
				int w = softkuang.getWidth() / 2;
				int h = softkuang.getHeight();
				int x = 0;
				int y = height - h + softY;
				g.setClip(x, y, w, h);
				g.drawImage(softkuang, x, y, 0);
				w = soft.getWidth();
				h = soft.getHeight() / 4;
				x = (softkuang.getWidth() / 2 - w) / 3;
				y = height - (h + (softkuang.getHeight() - h) / 2) + softY;
				g.setClip(x, y, w, h);
				g.drawImage(soft, x, y - 2 * h, 0);
			}
			if (failure) {
				int w = softkuang.getWidth() / 2;
				int h = softkuang.getHeight();
				int x = 0;
				int y = height - h + softY;
				g.setClip(x, y, w, h);
				g.drawImage(softkuang, x, y, 0);
				x = width - w;
				g.setClip(x, y, w, h);
				g.drawImage(softkuang, x - w, y, 0);

				w = soft.getWidth();
				h = soft.getHeight() / 4;
				x = (softkuang.getWidth() / 2 - w) / 3;
				y = height - (h + (softkuang.getHeight() - h) / 2) + softY;
				g.setClip(x, y, w, h);
				g
						.drawImage(soft, x, y - 3 * h,
								0);
				x = width - w - (softkuang.getWidth() / 2 - w) / 3;
				g.setClip(x, y, w, h);
				g.drawImage(soft, x, y - h, 0);
			}
			break;
		case Gamemenu: {
			int w = softkuang.getWidth() / 2;
			int h = softkuang.getHeight();
			int x = width - w;
			int y = height - h;
			g.setClip(x, y, w, h);
			g.drawImage(softkuang, x - w, y, 0);
			w = soft.getWidth();
			h = soft.getHeight() / 4;
			x = width - w - (softkuang.getWidth() / 2 - w) / 3;
			y = height - (h + (softkuang.getHeight() - h) / 2) + softY;
			g.setClip(x, y, w, h);
			g.drawImage(soft, x, y - h, 0);
		}
			break;
		}
	}

	/**
	 * In the pause menu the cursor image ste sits left of the menu image, beside row menuselect;
	 * each row is a quarter of the menu height.
	 */
	void drawOther(Graphics g) {
		switch (status) {
		case Gamemenu: {
			int w = gamemenu.getWidth();
			int h = gamemenu.getHeight();
			int x = (width - w) / 2;
			int y = (height - h) / 3 + SetValues.gamemenuOffY;
			g.setClip(x, y, w, h);
			g.drawImage(gamemenu, x, y, 0);
			w = ste.getWidth();
			h = ste.getHeight();
			x -= (w * 5 / 6) - SetValues.steOffX;
			y += -(h - gamemenu.getHeight() / 4) / 2 + menuselect
					* gamemenu.getHeight() / 4;
			g.setClip(x, y, w, h);
			g.drawImage(ste, x, y, 0);
		}
			break;
		case Newgame: {
			// 草甸地图
			int w = gamebackshu.getWidth();
			int h = gamebackshu.getHeight();
			int w1 = gamebackcao_ding.getWidth() / 2;
			int h1 = gamebackcao_ding.getHeight();
			int x = 0;
			int y = 0;
			int y1 = height - h;
			for (int i = 0; i < caonum; i++) {

				g.setClip(shux[i] + (i * za[i % 2 + 1].getWidth() / 2), y,
						za[i % 2 + 1].getWidth(), za[i % 2 + 1].getHeight());
				g.drawImage(za[i % 2 + 1], shux[i]
						+ (i * za[i % 2 + 1].getWidth() / 2), y,
						0);
				// 草甸背景
				g.setClip(shux[i], y1, w / 2, h);
				g.drawImage(gamebackshu, shux[i], y1, 0);

				g.setClip(
						shux[i] + (gamebackshu.getWidth() * shuOff / 2), y1,
						w / 2, h);
				g
						.drawImage(gamebackshu, shux[i]
								+ gamebackshu.getWidth() * shuOff / 2 - w / 2,
								y1, 0);
			}
			for (int i = 0; i < caonum; i++) {
				g.setClip(caox[i], y, w1, h1);
				g.drawImage(gamebackcao_ding, caox[i] - cao[i], y - h1 / 4,
						0);
			}
			for (int i = 0; i < Obstacle.Maxnum; i++) {
				obstacle.drawObstacle(g, i);
			}
			if (!plainappear && !plainfantan) {
				// In flight the plane shows frame 0 when plainnum is a multiple of 3 and frame 1
				// otherwise; during a bounce it shows frame plainnum, cycling through all 8
				// frames.
				if (plainnum % 3 == 0) {
					splain.setFrame(0);
					splain.setPosition(plainx, plainy);
					splain.paint(g);
				}
				if (plainnum % 3 != 0) {
					splain.setFrame(1);
					splain.setPosition(plainx, plainy);
					splain.paint(g);
				}
			} else if (plainfantan) {
				splain.setFrame(plainnum);
				splain.setPosition(plainfantanx, plainfantany);
				splain.paint(g);
			}
			w = gamebackcao.getWidth() / 2;
			h = gamebackcao.getHeight();
			x = 0;
			y = height - h;
			for (int i = 0; i < caonum; i++) {
				g.setClip(caox[i], y, w, h);
				g.drawImage(gamebackcao, caox[i] - cao[i], y, 0);
			}
			// The unlock banner shows one lu half, the digit of stage + 1 from the 11-frame
			// failnum strip, then the other lu half, each offset by the banner's slide.
			if (unlock && !failure) {
				w = lu.getWidth();
				h = lu.getHeight() / 2;
				x = ((width - (3 * w / 2)) / 2) - ux;
				y = height - uy;
				g.setClip(x, y, w, h);
				g.drawImage(lu, x, y, 0);
				x += w / 2;
				w = failnum.getWidth() / 11;
				h = failnum.getHeight();
				x += w / 2;
				g.setClip(x, y, w, h);
				g
						.drawImage(failnum, x - ((stage + 1) * w), y,
								0);
				x += w;
				w = lu.getWidth();
				h = lu.getHeight() / 2;
				g.setClip(x, y, w, h);
				g.drawImage(lu, x, y - h, 0);

			}
			// The distance banner uses 5, 4 or 3 centred cells, depending on the leading non-zero
			// digit, and ends with frame 10 of the juli strip. Example: 150 gives four cells,
			// showing 1, 5, 0 and frame 10.
			if (jinduappear && !failure) {
				w = juli.getWidth() / 11;
				h = juli.getHeight();
				if (s1 != 0) {
					x = (width - (5 * w)) / 2 - jdx;
					y = height - jdy;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - s1 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - s2 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - s3 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - jinduscore * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - 10 * w, y, 0);
				}
				if (s2 != 0 && s1 == 0) {
					x = ((width - (4 * w)) / 2) - jdx;
					y = height - jdy;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - s2 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - s3 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - jinduscore * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - 10 * w, y, 0);
				}
				if (s2 == 0 && s3 != 0 && s1 == 0) {
					x = ((width - (3 * w)) / 2) - jdx;
					y = height - jdy;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - s3 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - jinduscore * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(juli, x - 10 * w, y, 0);
				}
			}

			// While obstacle.s is set, the stage number is shown mid-screen from failnum. In
			// xunhuan mode it appears with the lu label and stagearrow, otherwise with the lu
			// label alone.
			if (obstacle.s && !failure) {
				if (menu.xunhuan) {
					w = lu.getWidth();
					h = lu.getHeight() / 2;
					x = (width - (2 * w)) / 2;
					y = (height - h) / 2;
					g.setClip(x, y, w, h);
					g.drawImage(lu, x, y, 0);
					w = failnum.getWidth() / 11;
					h = failnum.getHeight();
					x = (width - w) / 2;
					y = (height - h) / 2;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - stage * w, y, 0);
					x += (2 * w);
					w = stagearrow.getWidth();
					h = stagearrow.getHeight();
					y = (height - h) / 2;
					g.setClip(x, y, w, h);
					g.drawImage(stagearrow, x, y, 0);
				} else {
					w = failnum.getWidth() / 11;
					h = failnum.getHeight();
					x = (width - w) * 5 / 9;
					y = (height - h) / 2;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - stage * w, y, 0);
					w = lu.getWidth();
					h = lu.getHeight() / 2;
					x = ((width - (3 * w / 2)) / 2);
					y = (height - h) / 2;
					g.setClip(x, y, w, h);
					g.drawImage(lu, x, y, 0);
				}
			}

			// The final distance uses the same digit layout with failnum, plus a two-cell case for
			// distances under 10.
			if (failure) {
				w = failnum.getWidth() / 11;
				h = failnum.getHeight();
				if (s1 != 0) {
					x = (width - (5 * w)) / 2;
					y = height - fjdy;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - s1 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - s2 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - s3 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - jinduscore * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - 10 * w, y, 0);
				}
				if (s2 != 0 && s1 == 0) {
					x = (width - (4 * w)) / 2;
					y = height - fjdy;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - s2 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - s3 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - jinduscore * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - 10 * w, y, 0);
				}
				if (s2 == 0 && s3 != 0 && s1 == 0) {
					x = (width - (3 * w)) / 2;
					y = height - fjdy;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - s3 * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - jinduscore * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - 10 * w, y, 0);
				}
				if (s2 == 0 && s3 == 0 && s1 == 0) {
					x = (width - (2 * w)) / 2;
					y = height - fjdy;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - jinduscore * w, y, 0);
					x += w;
					g.setClip(x, y, w, h);
					g.drawImage(failnum, x - 10 * w, y, 0);
				}
			}
			if (stage <= 3) {
				w = guang.getWidth();
				h = guang.getHeight();
				for (int i = 0; i < 3; i++) {
					g.setClip(guangx[i], guangy[i], w, h);
					g.drawImage(guang, guangx[i], guangy[i], 0);
				}
			}

		}
			break;
		case Loading:
		case Loading1: {
			// loading is an 8-frame strip, and cell i shows frame i. The cell at loadindex × 7 /
			// width is raised half a frame; for example, loadindex 120 on a 240-wide screen raises
			// cell 3. Two more copies of frame 7 follow at 7.5 and 8 cell widths.
			int w = loading.getWidth() / 8;
			int h = loading.getHeight();
			int x = (width - 9 * w) / 2;
			for (int i = 0; i < 8; i++) {
				int y = (height - h) / 2;
				if (i == loadindex * 7 / width) {
					y = (height - h) / 2 - h / 2;
				}
				g.setClip(x + i * w, y, w, h);
				g.drawImage(loading, x, y, 0);
			}
			int y = (height - h) / 2;
			g.setClip(x + (15 * w) / 2, y, w, h);
			g.drawImage(loading, (x + w / 2), y, 0);
			g.setClip(x + 8 * w, y, w, h);
			g.drawImage(loading, (x + w), y, 0);
		}
			break;
		}
	}

	/**
	 * The loading images are loaded once here and kept; the pause background is taken from
	 * menu.back.
	 */
	void loading() {
		loadingback = Image.createImage("/loadingback.png");
		loading = Image.createImage("/loading.png");
		back = menu.back;

	}

	/**
	 * back1, back2 and back3 load the backgrounds for stages 1–3, 4–6 and 7–9 into gameback,
	 * gameback1 and gameback2; the matching release methods drop them.
	 */
	void back1() {

		gameback = Image.createImage("/gameback2.png");
		guang = Image.createImage("/guang.png");
	}

	void releaseback1() {
		gameback = null;
		guang = null;
	}

	void back2() {
		gameback1 = Image.createImage("/gameback3.png");
	}

	void releaseback2() {
		gameback1 = null;
	}

	void back3() {
		gameback2 = Image.createImage("/gameback.png");
	}

	void releaseback3() {
		gameback2 = null;
	}

	/**
	 * Called at loadindex 16. Besides the stage background it loads the grass, tree, soft-key bar
	 * and pause menu images, and sets caoH and softH from their heights.
	 */
	void loadRes() {
		if (menu.stagenum <= 3)
			back1();
		else if (menu.stagenum > 3 && menu.stagenum <= 6)
			back2();
		else
			back3();
		gamebackcao = Image.createImage("/gamebackcao.png");
		gamebackcao_ding = Image.createImage("/gamebackcao_ding.png");
		caoH = gamebackcao.getHeight();
		gamebackshu = Image.createImage("/gamebackshu.png");
		gamesoft = Image.createImage("/gamesoft.png");
		softH = gamesoft.getHeight();

		gamemenu = Image.createImage("/gamemenu.png");
		ste = Image.createImage("/ste.png");

		lu = Image.createImage("/lu.png");

	}

	/**
	 * Called at loadindex 24. It splits the plane sheet into 8 frames of plainW for splain, shares
	 * the soft-key images from menu, and fills za slots 0–7.
	 */
	void loadRes1() {
		plain = Image.createImage("/plain.png");
		plainH = plain.getHeight();
		plainW = plain.getWidth() / 8;
		splain = new Sprite(plain, plainW, plainH);
		softkuang = menu.softkuang;
		softkuang1 = Image.createImage(softkuang, 0, 0,
				softkuang.getWidth(), softkuang.getHeight(),
				Sprite.TRANS_ROT180);
		soft = menu.soft;
		stagearrow = Image.createImage("/stagearrow.png");

		juli = Image.createImage("/juli.png");
		failnum = Image.createImage("/failnum.png");
		za[0] = Image.createImage("/za1.png");
		za[1] = Image.createImage("/za2.png");
		za[2] = Image.createImage("/za3.png");
		za[3] = Image.createImage("/za4.png");
		za[4] = Image.createImage("/za5.png");
		lizi = Image.createImage("/lizi.png");
		za[5] = Image.createImage("/chili.png");
		za[6] = Image.createImage("/yinli.png");
		za[7] = menu.zhizhu;
	}

	/**
	 * Drops the game images and the obstacle; some images, such as lu, gamebackshu and softkuang,
	 * stay loaded.
	 */
	void releaseRes() {
		stagearrow = null;
		splain = null;
		gameback = null;
		gameback1 = null;
		gameback2 = null;
		guang = null;
		obstacle = null;
		gamebackcao = null;
		gamebackcao_ding = null;
		gamesoft = null;
		plain = null;

		ste = null;
		failnum = null;
		juli = null;
		gamemenu = null;
		za[0] = null;
		za[1] = null;
		za[2] = null;
		za[3] = null;
		za[4] = null;
		lizi = null;
		za[5] = null;
		za[6] = null;
		za[7] = null;
	}

	// 其它状态重生现场
	protected void hideNotify() {
		// Moving to the background mutes the music and turns live play into the pause menu.
		music.setLevel(0);
		if (status == Newgame || status == Gamemenu) {
			status = Gamemenu;
		}
		super.hideNotify();
	}

	protected void showNotify() {
		// On return a new player is made at the menu volume, either when paused or when
		// menu.mainback is null.
		if (status == Gamemenu || menu.mainback == null) {
			music = new MusicPlayer("/spotMusic.mid");
			music.setLevel(menu.Vol * 100 / menu.maxVol);
		}
		super.showNotify();
	}

	int pointx;

	/**
	 * Touch coordinates are turned a quarter turn: px = rawY and py = height - rawX. During play,
	 * any drag inside the screen holds fire. A drag more than a tenth of the width right or left
	 * of the press point changes speed on each event, within gameKey's limits.
	 */
	protected void pointerDragged(int rawX, int rawY) {
		int px = rawY;
		int py = height - rawX;
		switch (status) {
		case MainMenu:
			menu.pointerDragged(px, py);
			break;
		case Newgame:
			if (px > 0 && px < width && py > 0 && py < height)
				fire = true;
			if (Math.abs(px - pointx) > width / 10) {
				if (px > pointx)
					gameKey(KEY_RIGHT);
				else if (px < pointx)
					gameKey(KEY_LEFT);
			}
			break;
		}
		super.pointerDragged(px, py);
	}

	protected void pointerPressed(int rawX, int rawY) {
		int px = rawY;
		int py = height - rawX;
		switch (status) {
		case MainMenu:
			menu.pointerPressed(px, py);
			break;
		case Newgame: {
			// The press point is kept for drag comparisons. Any tap inside the screen sets fire
			// and ends a pause, and taps in the bottom-left or bottom-right soft-key area act as
			// the left or right soft key.
			pointx = px;
			if (px > 0 && px < width && py > 0 && py < height) {
				fire = true;
				if (stop) {
					stop = false;
				}
			}
			int w = softkuang.getWidth() / 2;
			int h = softkuang.getHeight();
			int x = 0;
			int y = height - h + softY;
			if (px > x && px < x + w && py > y && py < height) {
				gameKey(SOFT_L);
			}
			x = width - w;
			if (px > x && px < x + w && py > y && py < height) {
				gameKey(SOFT_R);
			}
		}
			break;
		// In the pause menu, a tap in the right soft-key area resumes play. Tapping a row selects
		// it, and tapping the selected row activates it through keyPressed(KEY_FIRE). Rows are a
		// quarter of gamemenu's height and start ste's width left of it.
		case Gamemenu: {
			int w = softkuang.getWidth() / 2;
			int h = softkuang.getHeight();
			int x = width - w;
			int y = height - h + softY;
			if (px > x && px < x + w && py > y && py < height) {
				keyPressed(SOFT_R);
			}

			w = gamemenu.getWidth();
			h = gamemenu.getHeight();
			x = (width - w) / 2;
			y = (height - h) / 3 + SetValues.gamemenuOffY;

			w = ste.getWidth();
			h = ste.getHeight();
			x -= w;
			y += (-(h - gamemenu.getHeight() / 4) / 2);
			for (int i = 0; i < 4; i++) {
				if (px > x
						&& px < x + gamemenu.getWidth()
						&& py > y + i * gamemenu.getHeight() / 4
						&& py < y + (i + 1) * gamemenu.getHeight() / 4) {
					if (menuselect != i) {
						menuselect = i;

					} else {
						keyPressed(KEY_FIRE);
					}
				}
			}
		}
			break;
		}
		super.pointerPressed(px, py);
	}

	protected void pointerReleased(int rawX, int rawY) {
		int px = rawY;
		int py = height - rawX;
		if (status == Newgame) {
			// Releasing ends fire, so the plane falls again.
			fire = false;
		}else if (status == MainMenu) {
			menu.pointerReleased(px, py);
		}
		super.pointerReleased(px, py);
	}
}
