package com.fenbetor.palmhospital.config;

import com.bumptech.glide.request.RequestOptions;

/**
 * 应用的 Glide 请求选项类型（GlideRequests 以它包装默认选项）。
 * 本应由 Glide 注解处理器生成；项目不运行该处理器，故手写。
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
