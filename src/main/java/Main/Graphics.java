/*
 * Wraps a platform Graphics so callers draw in an unrotated frame while output lands on a screen
 * turned by 90 degrees. rotateXYWH maps a rectangle to screen space by x' = sh - y - h and y' = x,
 * swapping width and height. Most drawing methods pass through it. drawString renders text into an
 * off-screen image, rotates it by 270 degrees and then blits it.
 */
package Main;

import javax.microedition.lcdui.Font;

public class Graphics{
	public javax.microedition.lcdui.Graphics g;
	public final static int ROTATE_MODE=1;
	public final static int ROTATE_LEFT=1;
	public final static int ROTATE_RIGHT=2;
	/**
	 * These are static, so every constructor call replaces the screen size used by all instances.
	 */
	private static int sw=Set.width, sh=Set.height; 
	javax.microedition.lcdui.Image bufImg;
	
	public Graphics(final javax.microedition.lcdui.Graphics g,final int w,final int h){
		this.g=g;
		sw=w;
		sh=h;
	}
	public void setColor(final int RGB){
		g.setColor(RGB);
	}
	public void setColor(final int red,final int green,final int blue){
		g.setColor(red, green, blue);
		}

	/**
	 * Example: sh=240, x=10, y=20, w=50, h=30 gives {190, 10, 30, 50}.
	 */
	protected static int[] rotateXYWH(final int x,final int y,final int w,final int h){
		return new int[]{sh-y-h,x,h,w};
	}

	public void drawString(final String s,final int x,final int y,final int style){
		if(s==null||s.length()==0) return;
		// The box is measured with g's current font and is 1.5 font heights tall, leaving room
		// below the glyphs.
		final int xy[]=rotateXYWH(x, y, g.getFont().stringWidth(s), g.getFont().getHeight()*3/2);
		// Skips all work when the rotated box lies wholly outside the current clip.
		if(g.getClipX()>xy[0]+xy[2]||g.getClipX()+g.getClipWidth()<xy[0]||g.getClipY()>xy[1]+xy[3]||g.getClipY()+g.getClipHeight()<xy[1]) return;
		// The buffer has the unrotated text size: width is the string width and height is the box
		// height. After the 270-degree turn it matches xy[2] by xy[3].
		bufImg=javax.microedition.lcdui.Image.createImage(xy[3], xy[2]);
		final javax.microedition.lcdui.Graphics bufG=bufImg.getGraphics();
		// The buffer image is opaque, so it is filled with a fixed background colour before the
		// text is drawn with g's colour.
		bufG.setColor(0x85edf6);
		bufG.fillRect(0, 0, bufImg.getWidth(), bufImg.getHeight());
		bufG.setColor(g.getColor());
		bufG.setFont(SetValues.f);
		bufG.drawString(s, 0, 0, javax.microedition.lcdui.Graphics.TOP|javax.microedition.lcdui.Graphics.LEFT);
		bufImg=javax.microedition.lcdui.Image.createImage(bufImg, 0, 0, bufImg.getWidth(), bufImg.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT270);
		g.drawImage(bufImg, xy[0], xy[1], style);
	}
	/**
	 * Same as drawString, but the flag picks the buffer background: a yellow-green when true,
	 * black when false.
	 */
	public void drawString(final String s,final int x,final int y,final int style,final boolean color){
		if(s==null||s.length()==0) return;
		final int xy[]=rotateXYWH(x, y, g.getFont().stringWidth(s), g.getFont().getHeight()*3/2);
		if(g.getClipX()>xy[0]+xy[2]||g.getClipX()+g.getClipWidth()<xy[0]||g.getClipY()>xy[1]+xy[3]||g.getClipY()+g.getClipHeight()<xy[1]) return;
		bufImg=javax.microedition.lcdui.Image.createImage(xy[3], xy[2]);
		final javax.microedition.lcdui.Graphics bufG=bufImg.getGraphics();
		if(color){
			bufG.setColor(214, 235, 36);
		}else{
			bufG.setColor(0);
		}
		bufG.fillRect(0, 0, bufImg.getWidth(), bufImg.getHeight());
		bufG.setColor(g.getColor());
		bufG.setFont(SetValues.f);
		bufG.drawString(s, 0, 0, javax.microedition.lcdui.Graphics.TOP|javax.microedition.lcdui.Graphics.LEFT);
		bufImg=javax.microedition.lcdui.Image.createImage(bufImg, 0, 0, bufImg.getWidth(), bufImg.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT270);
		g.drawImage(bufImg, xy[0], xy[1], style);
	}
	public void setClip(final int inx,final int iny,final int width,final int height){
		final int[] xy=rotateXYWH(inx, iny, width, height);
		g.setClip(xy[0], xy[1], xy[2], xy[3]);
	}
	public void fillRect(final int inx,final int iny,final int width,final int height){
		final int[] xy=rotateXYWH(inx, iny, width, height);
		g.fillRect(xy[0], xy[1], xy[2], xy[3]);
	}
	/**
	 * The wrapper Image already reports its unrotated width and height, so those feed rotateXYWH
	 * directly. The anchor style applies to the rotated screen position.
	 */
	public void drawImage(final Image image,final int inx,final int iny,final int style){
		final int[] xy=rotateXYWH(inx, iny, image.getWidth(), image.getHeight());
		g.drawImage(image.img, xy[0], xy[1], style);
	}
	public void setFont(final Font f){
		g.setFont(f);
	}
	public Font getFont(){
		return g.getFont();
	}
	public void fillRoundRect(final int inx, final int iny, final int width, final int height, final int xr, final int yr) {
		final int[] xy=rotateXYWH(inx, iny, width, height);
		// The arc sizes are swapped because the axes are swapped.
		g.fillRoundRect(xy[0], xy[1], xy[2], xy[3], yr, xr);
	}
	public void drawRoundRect(final int inx, final int iny, final int width, final int height, final int xr, final int yr) {
		final int[] xy=rotateXYWH(inx, iny, width, height);
		g.drawRoundRect(xy[0], xy[1], xy[2], xy[3], yr, xr);
	}
	// draws a line given in unrotated coordinates onto the rotated screen
	public void drawLine(final int inx, final int iny, final int inxr, final int inyr) {
		// Maps each endpoint (x, y) to (Set.height - y, x), using Set.height rather than sh.
		g.drawLine(Set.height-inyr, inxr, Set.height-iny, inx);
	}
	/**
	 * Draws in raw screen coordinates with no rotation.
	 */
	public void drawfillRect(final int x,final int y,final int width,final int height){
		g.fillRect(x, y, width, height);
	}
}
