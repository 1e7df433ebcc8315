/*
 * Keeps up to eleven ad network objects in static fields and passes Activity create, start and
 * stop calls to each one that exists. As a FallbackCallback, it advances a static index to choose
 * the next fallback network. It then links that network back to itself and has it load an ad into
 * its container inside the given ad view. Every field is static, so all instances share the
 * networks and the index. resetFallbackIndex sets the index to 0, so the next
 * getNextFallbackNetwork call starts its scan at 1.
 */
package com.mivorio.dev706158.app774394;

import android.app.Activity;
import android.view.View;

/** FallbackAdManager cycles through the fallback ad networks and forwards activity
 *  lifecycle calls to the ad networks that exist
 */
public final class FallbackAdManager implements FallbackCallback {

    // ad networks (not all may be used)
    private static FirstAdNetwork firstNetwork = null;
    private static SecondAdNetwork secondNetwork = null;
    private static ThirdAdNetwork thirdNetwork = null;
    private static FourthAdNetwork fourthNetwork = null;
    private static FifthAdNetwork fifthNetwork = null;
    /**
     * This slot's type is DefaultFallbackNetwork; getNextFallbackNetwork creates it lazily when it
     * picks the default network.
     */
    private static DefaultFallbackNetwork sixthNetwork = null;
    private static SeventhAdNetwork seventhNetwork = null;
    private static EighthAdNetwork eighthNetwork = null;
    private static NinthAdNetwork ninthNetwork = null;
    private static TenthAdNetwork tenthNetwork = null;
    private static EleventhAdNetwork eleventhNetwork = null;

    /**
     * Compile-time constant that gates the default-network branch in getNextFallbackNetwork and
     * the lower bound of maxFallbackIndex, which works out as Math.max(0, 9) = 9.
     */
    private static final boolean fallbackEnabled = false;
    /**
     * Index of the last fallback network tried. getNextFallbackNetwork advances it and
     * resetFallbackIndex sets it back to 0.
     */
    private static int mCurrentFallbackIndex = 0;
    // maximum fallback network index - only set once
    private static final int maxFallbackIndex = Math.max(fallbackEnabled ? 1 : 0, 9);

    private static boolean fallbackCycling = false;

    /**
     * Constant false, so the StringBuilder blocks it guards are skipped.
     */
    private static final boolean debugFlag = false;

    // per-network index settings (not read in this class)
    private static int secondNetworkIndex = -1;
    private static int firstNetworkIndex = -1;
    private static int thirdNetworkIndex = -1;
    private static int fourthNetworkIndex = -1;
    private static int fifthNetworkIndex = -1;
    private static int sixthNetworkIndex = 0;
    private static int seventhNetworkIndex = -1;
    private static int eighthNetworkIndex = -1;
    private static int ninthNetworkIndex = -1;
    private static int tenthNetworkIndex = -1;
    private static int eleventhNetworkIndex = -1;
    private static int secondNetworkAltIndex = -1;
    private static int firstNetworkAltIndex = -1;
    private static int thirdNetworkAltIndex = -1;
    private static int fourthNetworkAltIndex = -1;
    private static int fifthNetworkAltIndex = -1;
    private static int sixthNetworkAltIndex = -1;
    private static int seventhNetworkAltIndex = -1;
    private static int eighthNetworkAltIndex = -1;
    private static int ninthNetworkAltIndex = -1;
    private static int tenthNetworkAltIndex = -1;
    private static int eleventhNetworkAltIndex = -1;

    /**
     * Forward activity creation to all networks that exist
     * @param activity the Activity to forward
     */
    static void onActivityCreated(Activity activity) {
        // Networks are notified in a fixed order: second, then first, then third through eleventh.
        // Slots still null are skipped.
        if (secondNetwork != null) {
            secondNetwork.onActivityCreated(activity);
        }

        if (firstNetwork != null) {
            firstNetwork.onActivityCreated(activity);
        }

        if (thirdNetwork != null) {
            thirdNetwork.onActivityCreated(activity);
        }

        if (fourthNetwork != null) {
            fourthNetwork.onActivityCreated(activity);
        }

        if (fifthNetwork != null) {
            fifthNetwork.onActivityCreated(activity);
        }

        if (sixthNetwork != null) {
            sixthNetwork.onActivityCreated(activity);
        }

        if (seventhNetwork != null) {
            seventhNetwork.onActivityCreated(activity);
        }

        if (eighthNetwork != null) {
            eighthNetwork.onActivityCreated(activity);
        }

        if (ninthNetwork != null) {
            ninthNetwork.onActivityCreated(activity);
        }

        if (tenthNetwork != null) {
            tenthNetwork.onActivityCreated(activity);
        }

        if (eleventhNetwork != null) {
            eleventhNetwork.onActivityCreated(activity);
        }
    }


    /**
     * Empty body; calling it touches no network and no index.
     */
    static void noOpStart() {
    }

    /**
     * Forward activity start to all networks that exist
     * @param activity the Activity to forward
     */
    static void onActivityStarted(Activity activity) {
        // Same order and null checks as onActivityCreated, so a network that was never created
        // gets no start call.
        if (secondNetwork != null) {
            secondNetwork.onActivityStarted(activity);
        }

        if (firstNetwork != null) {
            firstNetwork.onActivityStarted(activity);
        }

        if (thirdNetwork != null) {
            thirdNetwork.onActivityStarted(activity);
        }

        if (fourthNetwork != null) {
            fourthNetwork.onActivityStarted(activity);
        }

        if (fifthNetwork != null) {
            fifthNetwork.onActivityStarted(activity);
        }

        if (sixthNetwork != null) {
            sixthNetwork.onActivityStarted(activity);
        }

        if (seventhNetwork != null) {
            seventhNetwork.onActivityStarted(activity);
        }

        if (eighthNetwork != null) {
            eighthNetwork.onActivityStarted(activity);
        }

        if (ninthNetwork != null) {
            ninthNetwork.onActivityStarted(activity);
        }

        if (tenthNetwork != null) {
            tenthNetwork.onActivityStarted(activity);
        }

        if (eleventhNetwork != null) {
            eleventhNetwork.onActivityStarted(activity);
        }
    }


    static void noOpStop() {
    }

    /**
     * Forward activity stop to all networks that exist
     * @param activity the Activity to forward
     */
    static void onActivityStopped(Activity activity) {
        // Same order and null checks again; only networks already created receive the stop call.
        if (secondNetwork != null) {
            secondNetwork.onActivityStopped(activity);
        }

        if (firstNetwork != null) {
            firstNetwork.onActivityStopped(activity);
        }

        if (thirdNetwork != null) {
            thirdNetwork.onActivityStopped(activity);
        }

        if (fourthNetwork != null) {
            fourthNetwork.onActivityStopped(activity);
        }

        if (fifthNetwork != null) {
            fifthNetwork.onActivityStopped(activity);
        }

        if (sixthNetwork != null) {
            sixthNetwork.onActivityStopped(activity);
        }

        if (seventhNetwork != null) {
            seventhNetwork.onActivityStopped(activity);
        }

        if (eighthNetwork != null) {
            eighthNetwork.onActivityStopped(activity);
        }

        if (ninthNetwork != null) {
            ninthNetwork.onActivityStopped(activity);
        }

        if (tenthNetwork != null) {
            tenthNetwork.onActivityStopped(activity);
        }

        if (eleventhNetwork != null) {
            eleventhNetwork.onActivityStopped(activity);
        }
    }


    /**
     * Empty like noOpStart; no destroy call is passed to any network.
     */
    static void noOpDestroy() {
    }

    /**
     * Reset the fallback cycling to the start
     */
    @Override
    public final void resetFallbackIndex() {
        if (debugFlag) {
            StringBuilder stringBuilder = new StringBuilder("resetting mCurrentFallbackIndex from ");
            stringBuilder.append(mCurrentFallbackIndex);
            stringBuilder.append(" to ");
            stringBuilder.append(0);
        }

        // After this, the next getNextFallbackNetwork call increments the index to 1 before
        // scanning, so the search starts again from 1.
        mCurrentFallbackIndex = 0;
    }


    /**
     * Move on to the next fallback network and let it fill its container in the ad view
     */
    @Override
    public final void getNextFallbackNetwork(Activity activity, View adView) {
        // With a null ad view the method returns at once and leaves mCurrentFallbackIndex
        // unchanged.
        if (adView != null) {

            if (debugFlag) {
                StringBuilder stringBuilder = new StringBuilder("getNextFallbackNetwork - mCurrentFallbackIndex is: ");
                stringBuilder.append(mCurrentFallbackIndex);
            }

            if (debugFlag) {
                StringBuilder stringBuilder = new StringBuilder("getNextFallbackNetwork starting from: ");
                stringBuilder.append(mCurrentFallbackIndex + 1);
            }

            FallbackNetwork network = null;
            // Incrementing before the scan skips the index tried last time. From a reset value of
            // 0, the scan covers 1 through maxFallbackIndex, which is 9.
            ++mCurrentFallbackIndex;

            // The first index that matches a branch wins and the loop breaks. Only the
            // fallbackEnabled branch at index -1 assigns a network. If no index matches, network
            // stays null and nothing loads, while the index keeps its incremented value.
            for (int index = mCurrentFallbackIndex; index <= maxFallbackIndex; ++index) {
                if (fallbackEnabled && index == -1) {
                    // Records the chosen index so the next call resumes after it.
                    mCurrentFallbackIndex = index;

                    // fallback to our default network
                    if (sixthNetwork == null) {
                        // Created on first use and kept in the static field, so later calls and
                        // the lifecycle forwarders reuse this same instance.
                        sixthNetwork = new DefaultFallbackNetwork();
                    }

                    network = sixthNetwork;
                    break;
                }
            }

            if (network != null) {
                // Gives the chosen network this manager as its FallbackCallback and flags it as a
                // fallback before it loads.
                network.fallbackCallback = this;
                network.isFallback = true;
            }

            if (network != null) {

                // find this network's container inside the ad view
                final View container = ViewFinder.findView(adView, network.getContainerId());

                // check if we have something to do
                if (container != null) {
                    // The container is found by the network's own id inside adView. If adView has
                    // no such view, no ad loads and the index stays advanced.
                    network.loadAd(activity, container);
                }
            }
        }
    }

}
