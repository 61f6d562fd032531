/*
 * Returns fixed chat client flags. Invitation auto-accept, both receipt types and the roster flag
 * are false, while sandbox, debug and speaker report true.
 */
package com.torlarex.app.im;

public class HXSetting {

    public static boolean getAcceptInvitationAlways(){
        return false;
    }

    public static boolean getRequireReadAck(){
        return false;
    }

    public static boolean getRequireDeliveryAck(){
        return false;
    }

    public static boolean isSandboxMode(){
       return true;
    }

    public static boolean getUseHXRoster() {
        return false;
    }

    public static boolean isDebugMode() {
        return true;
    }

    public static boolean isSpeaker(){
        return true;
    }

}
