package app.ads.core.data.config;

import java.util.List;

/**
 * Looks up a placement's native id in a network config's id list.
 */
class NativeIds {
    static String pick(List<String> ids, int placement) {
        if (ids == null || placement < 0 || placement >= ids.size()) {
            return null;
        }
        return ids.get(placement);
    }
}
