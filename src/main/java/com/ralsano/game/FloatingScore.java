/*
 * Shows a number or an image that drifts along a given direction for about one second, then hands
 * itself back to the game world. A floating method sets the content, direction and start time and
 * makes the actor visible. cycle then moves it each frame in fixed point, carrying sub-pixel
 * leftovers between frames, and renderer draws it.
 */
package com.ralsano.game;

import com.ralsano.tools.MathFP;
import com.ralsano.tools.UIFont;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FloatingScore extends Actor {

    private final static int STATE_FLOATING       = 0;
    private final static int STATE_STOP           = 1;
    private int     scoreType               = SCORE_VERTICAL_FLOAT;
    public  long    timeSinceScoreFloat;
    String  floatingString;
    Image   imgFloating;
    int     state;
    int     directionX;
    int     directionY;
    
    public FloatingScore () {
        super(SCORE_VERTICAL_FLOAT);
    }

     public FloatingScore (GameWorld gameWorld, int type) {
        super(gameWorld,type);
     }

     public void init(){
         super.init();
         state = STATE_FLOATING;
         setVel(SCORE_SPEED);
         reset();
     }
     
     public void floatingDirection(int value, int dirX, int dirY){
         
         floatingString = "" + value;
         imgFloating = null;
         directionX = dirX;
         directionY = dirY;
         timeSinceScoreFloat = System.currentTimeMillis(); 
         setVisible(true);       
         
         setVel(SCORE_SPEED);
         reset();
     }

     public void floatingHammer(Image image, int dirX , int dirY){         
         
         floatingString = BLANK_STRING;
         imgFloating = image;
         directionX = dirX;
         directionY = dirY;
         timeSinceScoreFloat = System.currentTimeMillis(); 
         setVisible(true);       
         
         setVel(SCORE_SPEED);
         reset();
     }
     
     public final void reset() {
         state = STATE_FLOATING;
     }    
     

    /**
     * Stores a fixed-point rate of i/1000 per unit of delta; for example i = 50 gives 0.05, so a
     * delta of 40 moves 2 pixels. A rate of zero or below hides the actor, but the speed is still
     * stored.
     */
    private void setVel(int i) {

        if (i <=0)
            setVisible( false );
    
        speedFP =  MathFP.div( i, 1000);
    
    }
     
     
     public void cycle( long delta ){
         // Lifetime is measured from the start time set by the floating methods, not from summed
         // deltas, so after 1000 ms the actor is released whatever its speed.
         if ((System.currentTimeMillis() - timeSinceScoreFloat) > 1000) {
             suicide();
             return;
         }
         
         panPixelsToMoveFP += MathFP.mul( speedFP, MathFP.toFP((int)delta ));
         
         int wholePixels = MathFP.toInt (panPixelsToMoveFP);
     
         // Only whole pixels are moved and the fraction stays in panPixelsToMoveFP: at 1.5 pixels
         // per frame it moves 1, then 2 (0.5 + 1.5).
         if (wholePixels > 0) {
           panPixelsToMoveFP = MathFP.sub (panPixelsToMoveFP, MathFP.toFP ( wholePixels ));
           moveActor (wholePixels); 
         }         
     }

     public final void suicide() {
         gameWorld.releaseScore (this);
    } 
     public void moveActor (int wholePixel) {
            // Each whole-pixel step is multiplied by the direction values, so a direction of 2 on
            // an axis doubles the speed along it.
            y = y + wholePixel*directionY;
            x = x + wholePixel*directionX;
    }
     
     public void renderer ( Graphics g ) {

         // Nothing is drawn once y reaches 260; the text and the image share the same x, y anchor.
         if (isVisible() && y < 260) {
            UIFont.drawString (g, floatingString, x, y , FONT_FLOAT_SCORE);
             if ( imgFloating != null )
                 g.drawImage( imgFloating, x, y, 0);
         }
     }

    public Image getImgFloating() {
        return imgFloating;
    }

    public void setImgFloating(Image imgFloating) {
        this.imgFloating = imgFloating;
    }

    public void free() {
    }

    public void destroy() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }
}
