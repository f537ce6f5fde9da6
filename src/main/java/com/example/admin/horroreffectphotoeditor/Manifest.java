/*
 * Declares the C2D_MESSAGE permission name as a string constant.
 */
package com.example.admin.horroreffectphotoeditor;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "appwala.app.horroreffect.permission.C2D_MESSAGE";
    }
}
