/*
 * Holds a platform image kept rotated by 90 degrees to suit the rotated Graphics wrapper. getWidth
 * and getHeight return the stored height and width, so callers see the unrotated size, and 0 when
 * no image is held.
 */
package Main;

public class Image{
	public javax.microedition.lcdui.Image img;
	public Image(final javax.microedition.lcdui.Image img){
		this.img=img;
	}
	public static Image createImage(final String path){
		javax.microedition.lcdui.Image img=Func.crtImg(path);
		img=javax.microedition.lcdui.Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT90);
		return new Image(img);
	}
	public int getHeight(){
		if(img!=null){
			return img.getWidth();
		}
		return 0;
	}
	public int getWidth(){
		if(img!=null){
			return img.getHeight();
		}
		return 0;
	}
	public static Image createImage(final Image image, final int x, final int y, final int width, final int height, final int transform) {
		// Maps an unrotated sub-rectangle onto the stored rotated image. The source x becomes
		// stored width - y - height and the source y becomes x, with width and height swapped.
		javax.microedition.lcdui.Image img=javax.microedition.lcdui.Image.createImage(image.img, image.getHeight()-y-height, x, height, width, transform);
		return new Image(img);
	}
}
