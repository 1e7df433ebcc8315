/* Stand-in for an ad network (ad services are not rebuilt here); see DefaultFallbackNetwork. */
package com.mivorio.dev706158.app774394;

final class ThirdAdNetwork extends DefaultFallbackNetwork {
}
