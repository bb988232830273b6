package com.fenbetor.ylzpayment.sdk.crypto;

import java.io.InputStream;

/**
 * 从 classpath 读取 sdk 内置资源（如 Config.BASE_PATH + "/res/sdk_logo.png"）
 */
public class ResourceLoader {
    /**
     * @return 资源流，不存在时为 null
     */
    public InputStream openResource(String path) {
        return ResourceLoader.class.getResourceAsStream(path);
    }
}
