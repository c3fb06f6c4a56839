/*
 * Builds the default image loader parts: disk and memory caches, decoder, downloader, executors,
 * file name generator and displayer. Cache sizing reads device facts at call time: the memory
 * cache falls back to one eighth of the app's memory class when no size is given, and the disk
 * cache takes a bounded or unbounded form from its limits. Both executors name and prioritise
 * their threads through a PriorityThreadFactory. Every method is static and no state is kept
 * between calls.
 */
package com.image.loader.core;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.image.loader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Provides factory methods for creating the default components of the image loader.
 */
public class LoaderFactory {
    
    /**
     * getLargeMemoryClass exists from API 11; createMemoryCache reaches this only after
     * isHoneycombOrLater passes.
     */
    @TargetApi(11)
    private static int largeMemoryClass(ActivityManager am) {
        return am.getLargeMemoryClass();
    }

    /**
     * Creates the default {@link DiskCache disk cache}: a limited one
     * if a size or file count limit is given, otherwise an {@link UnlimitedDiskCache}.
     */
    public static DiskCache createDiskCache(Context context, FileNameGenerator diskCacheFileNameGenerator, long diskCacheSize,
            int diskCacheFileCount) {
        File reserveCacheDir = getImageCacheDir(context);
        // A positive size or file count selects LruDiskCache; when both are zero or negative the
        // bounded cache is skipped entirely.
        if (diskCacheSize > 0 || diskCacheFileCount > 0) {
            File individualCacheDir = StorageUtils.getIndividualCacheDirectory(context);
            try {
                return new LruDiskCache(individualCacheDir, reserveCacheDir, diskCacheFileNameGenerator, diskCacheSize,
                        diskCacheFileCount);
            } catch (IOException e) {
                // The IOException is logged and swallowed, so control falls through to the
                // unbounded cache in the general cache directory.
                L.e(e); // fall back
            }
        }
        File individualCacheDir = StorageUtils.getCacheDirectory(context);
        return new UnlimitedDiskCache(individualCacheDir, reserveCacheDir, diskCacheFileNameGenerator);
    }

    /**
     * Creates the default {@link MemoryCache memory cache}.
     * If memoryCacheSize is 0, the memory cache size is 1/8 of the available app memory.
     */
    public static MemoryCache createMemoryCache(Context context, int memoryCacheSize) {
    	
        // Only an explicit 0 triggers automatic sizing; any other value goes to LruMemoryCache as
        // given.
        if (memoryCacheSize == 0) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            int memoryClass = am.getMemoryClass();
            // The && short-circuits, so isLargeHeap runs only on API 11 or later; a large-heap app
            // then sizes from the larger memory class.
            if (isHoneycombOrLater() && isLargeHeap(context)) {
            	memoryClass = largeMemoryClass(am);
            }
            // The memory class is in megabytes; for example 64 gives 1024 * 1024 * 64 / 8 =
            // 8,388,608 bytes, an 8 MB cache.
            memoryCacheSize = 1024 * 1024 * memoryClass / 8;
        }
        return new LruMemoryCache(memoryCacheSize);
    }

    /** Creates default implementation of {@link ImageDecoder} - {@link BaseImageDecoder} */
    public static ImageDecoder createImageDecoder(boolean loggingEnabled) {
        return new BaseImageDecoder(loggingEnabled);
    }

    /** Creates default implementation of {@link ImageDownloader} - {@link BaseImageDownloader} */
    public static ImageDownloader createImageDownloader(Context context) {
            return new BaseImageDownloader(context);
    }
    
    public static Executor createCachedExecutor() {
        // Threads are created on demand at normal priority with the uil-pool-d- prefix, and idle
        // ones are reused, unlike the fixed pool from createExecutor.
        return Executors.newCachedThreadPool(createThreadFactory(Thread.NORM_PRIORITY, "uil-pool-d-"));
    }

    /** Creates default implementation of task executor */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType) {
        // LIFO uses a deque that hands out the most recently queued task first; any other type
        // uses a FIFO LinkedBlockingQueue, and both are unbounded so tasks queue instead of being
        // rejected.
        BlockingQueue<Runnable> taskQueue = tasksProcessingType == QueueProcessingType.LIFO ? new LIFOLinkedBlockingDeque<Runnable>()
                : new LinkedBlockingQueue<Runnable>();
        // Equal core and maximum sizes give a fixed pool of threadPoolSize threads, so the zero
        // keep-alive never applies.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
        		createThreadFactory(threadPriority, "uil-pool-"));
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new PriorityThreadFactory(threadPriority, threadNamePrefix);
    }

    /** Creates default {@linkplain FileNameGenerator file name generator} - {@link HashCodeFileNameGenerator} */
    public static FileNameGenerator createFileNameGenerator() {
        return new HashCodeFileNameGenerator();
    }

    private static File getImageCacheDir(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context, false);
        File individualDir = new File(cacheDir, "uil-images");
        // The uil-images subdirectory is used if it exists or can be created; otherwise the base
        // cache directory serves as the reserve directory.
        if (individualDir.exists() || individualDir.mkdir()) {
        	cacheDir = individualDir;
        }
        return cacheDir;
    }
    
    /** Creates default implementation for bitmap displayer - {@link SimpleBitmapDisplayer SimpleBitmapDisplayer} */
    public static BitmapDisplayer createDisplayer() {
        // Also the displayer every new DisplayOptionsBuilder starts with.
        return new SimpleBitmapDisplayer();
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(11)
    private static boolean isLargeHeap(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }
}
