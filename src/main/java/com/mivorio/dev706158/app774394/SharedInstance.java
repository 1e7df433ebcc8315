package com.mivorio.dev706158.app774394;

/** SharedInstance is a lazily created single shared instance
 */
public final class SharedInstance {
    private SharedInstance() {
    }

    /**
     * The instance is created when InstanceHolder is first used. JVM class initialization makes
     * that happen once, even across threads.
     */
    static final class InstanceHolder {
        public static final SharedInstance instance = new SharedInstance();
    }
}
