/*
 * Builds one sprite per image in MainCanvas.za, slicing some images into frame grids, and keeps
 * the index of the current sprite in f. setFrame chooses that sprite, its frame and its rotation;
 * every other method then acts on z[f], so setFrame must run first to use anything but sprite 0.
 */
package Main;

public class spr {
Image za[];
Sprite z[];
int f = 0;
/**
 * Copied once at construction; MainCanvas.za must already hold at least this many images.
 */
int zhangainum = MainCanvas.zhangainum;
public spr()  {
	za = new Image[zhangainum];
	z = new Sprite[zhangainum];
	for (int i = 0; i < zhangainum; i++) {
		za[i] = MainCanvas.za[i];
		// Indices 0–4 are single frames, 5 is cut 6 by 2, 6 is 5 by 2, later ones 2 by 1; a 120 by
		// 40 image at index 5 gives 20 by 20 frames.
		if(i<5)
		z[i] = new Sprite(za[i], za[i].getWidth(), za[i].getHeight());
		else if(i==5)
		z[i] = new Sprite(za[i], za[i].getWidth()/6, za[i].getHeight()/2);
		else if(i == 6)
		z[i] = new Sprite(za[i], za[i].getWidth()/5, za[i].getHeight()/2);
		else
		z[i] = new Sprite(za[i], za[i].getWidth()/2, za[i].getHeight());	
		if(i == 7)
			z[i].defineCollisionRectangle(0, za[i].getHeight()/3, za[i].getWidth(), za[i].getHeight()*2/3);
		if(i == 6)
			z[i].defineCollisionRectangle(0, za[i].getHeight()/4, za[i].getWidth()/5, za[i].getHeight()/4);
		if(i == 5)
			z[i].defineCollisionRectangle(0, za[i].getHeight()/4, za[i].getWidth()/6,za[i].getHeight()/4);
	}
}
/**
 * Codes 0–5 pick the sprite of that index, 6 picks sprite 5 keeping its last transform, 7 and 8
 * pick sprite 6 upright or turned 180°, 9 picks sprite 7; other codes change nothing.
 */
public void setFrame(int frame,int index){
	switch (frame) {
	case 0:f = frame;z[f].setFrame(index);z[f].setBTransform(Sprite.TRANS_NONE);break;//敌人
	case 1:f = frame;z[f].setFrame(index);z[f].setBTransform(Sprite.TRANS_NONE);break;
	case 2:f = frame;z[f].setFrame(index);z[f].setBTransform(Sprite.TRANS_NONE);break;	
	case 3:f = frame;z[f].setFrame(index);z[f].setBTransform(Sprite.TRANS_NONE);break;	
	case 4:f = frame;z[f].setFrame(index);z[f].setBTransform(Sprite.TRANS_NONE);break;
	case 5:f = frame;z[f].setFrame(index);z[f].setBTransform(Sprite.TRANS_NONE);break;
	case 6:f = 5;z[f].setFrame(index);break;//障门
	case 7:f = 6;z[f].setFrame(index);z[f].setBTransform(Sprite.TRANS_NONE);break;//自己
	case 8:f = 6;z[f].setFrame(index);z[f].setBTransform(Sprite.TRANS_ROT180);break;
	case 9:f = 7;z[f].setFrame(index);break;//子弹
	default:break;
	}	
}

public void setPosition(int x,int y){
	z[f].setPosition(x, y);
}
 public void paint(Graphics g){
	z[f].paint(g);
}

public boolean collidesWith(Sprite s)
	{
	return z[f].collidesWith(s, true);
	}
public Sprite s(){
return z[f];
}
public int getheight() {

	if(f == 5 || f == 6)
	return za[f].getHeight()/2;	
	return za[f].getHeight();
}

public int getwidth() {

	if(f == 5)
		return za[f].getWidth()/6;	
		if(f == 6)
		return za[f].getWidth()/5;
		if(f == 7)
			return za[f].getWidth()/2;
	return za[f].getWidth();
}
}
