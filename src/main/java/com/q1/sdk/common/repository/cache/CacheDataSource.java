/*
 * Locates and reads the serialized config cache and is marked deprecated. getConfigCacheFile
 * resolves the application context through the ContextRepository from CacheFactory. It makes sure
 * a private q1sdk directory and a config.cache file exist, then returns that file.
 * getCacheConfigEntity hands the file to FileIOUtils.readObject and casts the result to
 * ConfigEntity. readFileObject is a separate deserializer that logs failures and returns null.
 */
package com.q1.sdk.common.repository.cache;

import android.content.Context;

import com.q1.common.util.FileIOUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 只保留配置的缓存文件
 *
 */
@Deprecated
public class CacheDataSource {
    // 获取缓存配置数据实体
    public static ConfigEntity getCacheConfigEntity() {
        return (ConfigEntity) FileIOUtils.readObject(getConfigCacheFile());
    }

    // 获取配置的缓存文件
    public static File getConfigCacheFile() {
        // Any exception is logged and swallowed, so the result is null if the context lookup
        // fails, or an uncreated File if only creation fails.
        File cacheFile = null;
        try {
            ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
            Context context = contextRepository.getApplicationContext();

            File fileDir = context.getDir("q1sdk", Context.MODE_PRIVATE);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            cacheFile = new File(fileDir, "config.cache");
            // Logged before creation, so it reports whether the cache already existed.
            Q1LogUtils.d(Q1LogTagType.COMMON, cacheFile.exists() + " config file:" + cacheFile.getName());
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
        } catch (Exception e) {
            Q1LogUtils.d(Q1LogTagType.COMMON, "getConfigCacheFile()：" + e.getMessage());
        }
        return cacheFile;
    }


    // 以流的方式获取文件对象
    public static Object readFileObject(File file) {
        Object o = null;
        if (file != null) {
            ObjectInputStream ois = null;
            try {
                // A freshly created empty cache makes this constructor throw EOFException, so
                // reading it yields null.
                ois = new ObjectInputStream(new FileInputStream(file));
                o = ois.readObject();
            } catch (Exception e) {
                Q1LogUtils.d(Q1LogTagType.COMMON, "readFileObject()：" + e.getMessage());
            } finally {
                // ois may still be null here if opening the stream threw.
                ObjectUtils.closeQuietly(ois);
            }
        }
        return o;
    }
}
