/*
 * Adapts MIDP Sprite to the program's Image and Graphics wrappers, passing their inner objects on
 * and mapping positions through Graphics.rotateXYWH.
 */
package Main;

public class Sprite extends javax.microedition.lcdui.game.Sprite{
	public Sprite(Image image,int frameWidth, int frameHeight){
		// Frame width and height reach the superclass swapped; mw and mh keep them unswapped for
		// setPosition.
		super(image.img,frameHeight,frameWidth); 
		mw = frameWidth;
	mh = frameHeight;
	}
	int mw = 0;
	int mh = 0;
		
    public void paint(Graphics g){
    	super.paint(g.g);
    }
    
    public void setPosition(int x, int y)
    {
    	int p[] = Graphics.rotateXYWH(x, y, mw, mh);
    super.setPosition(p[0],p[1]);
    }
   public void setFrame(int frame){
    	super.setFrame(frame);
    }
   public void setBTransform(int trans){
	   super.setTransform(trans);
   }
}
