package com.torlarex.base_lib.model.enumtype;

/**编译类型**/

public enum BuildType
{
    /**
     * Constant names are lower case and match build type names.
     */
    debug,      // x-android---debug
    test,       // t-android---release
    release     //x-android---release  //f - android --- release
}
