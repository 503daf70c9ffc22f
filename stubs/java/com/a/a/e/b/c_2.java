// Stand-in for the obfuscated HTTP helper's method constants (only GET is used).
package com.a.a.e.b;

public final class c_2 {
    private c_2() {
    }

    public enum a_2 { GET }
}
