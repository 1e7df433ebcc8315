package com.mivorio.dev706158.app774394;

/** PlaybackStates container
 */
@SuppressWarnings({"NonAtomicOperationOnVolatileField", "unused"})
public final class PlaybackStates {

    /** PlaybackState describes the high-level player state
     */
    enum PlaybackState {
        /**
         * Declaration order fixes ordinal(), with Stopped as 0.
         */
        Stopped,
        Preparing,
        Playing,
        Paused
    }

}
