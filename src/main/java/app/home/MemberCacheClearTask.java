/*
 * Runs on the worker thread that MemberCacheClearClickListener starts. It empties the image
 * loader's disk and memory caches, then the fragment's database tables through
 * MemberFragment.clearLocalData().
 */
package app.home;

import app.util.ImageLoaderHelper;

final class MemberCacheClearTask implements Runnable {
        final MemberCacheClearClickListener clearListener;

        MemberCacheClearTask(MemberCacheClearClickListener clearListener) {
                this.clearListener = clearListener;
        }

        @Override
        public final void run() {
                ImageLoaderHelper.clearDiskCache();
                ImageLoaderHelper.clearMemoryCache();
                clearListener.menuListener.fragment.clearLocalData();
        }
}
