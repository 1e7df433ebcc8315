package com.mivorio.dev706158.app774394;

/** BitFlags implements various bit flag testing functions
 *
 */
public final class BitFlags {

    /**
     * Test whether the flag with value 8 is set
     * @param flags the bit flags to test
     * @return true, if the flag with value 8 is set
     */
    public static boolean isBit8Set(int flags) {
        // 8 is bit 3. Flags 12 returns true and flags 7 returns false.
        return (flags & 8) != 0;
    }

}
