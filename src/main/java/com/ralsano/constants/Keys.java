/*
 * Holds integer key codes that input handling can compare against the codes of pressed keys.
 */
package com.ralsano.constants;

public class Keys {
    /**
     * Navigation, fire, soft and other special keys use negative codes, which keeps them apart
     * from the positive character codes of the keypad.
     */
    public static final int pdKeyUP          = -1;
    public static final int pdKeyDOWN        = -2;
    public static final int pdKeyLEFT        = -3;
    public static final int pdKeyRIGHT       = -4;
    public static final int pdKeyFIRE        = -5;
    public static final int pdKeyLEFTSOFT    = -6;
    public static final int pdKeyRIGHTSOFT   = -7;
    /**
     * Digit keys use the character codes of '0' to '9', so 48 through 57; star and pound below
     * likewise equal '*' and '#'.
     */
    public static final int pdKey0           = 48;
    public static final int pdKey1           = 49;
    public static final int pdKey2           = 50;
    public static final int pdKey3           = 51;
    public static final int pdKey4           = 52;
    public static final int pdKey5           = 53;
    public static final int pdKey6           = 54;
    public static final int pdKey7           = 55;
    public static final int pdKey8           = 56;
    public static final int pdKey9           = 57;
    public static final int pdKeySTAR        = 42;
    public static final int pdKeyPOUND       = 35;
    public static final int pdKeyWALKMAN     = -22;
    public static final int pdKeyBACK        = -11;
    public static final int pdKeyVolUp       = -36 ;
    public static final int pdKeyVolDown     = -37 ;
    public static final int pdKeyFlapClose   = -44 ;
    public static final int pdKeyFlapOpen    = -43 ;
}
