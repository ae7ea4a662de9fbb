package com.eltalin.common.utils;

/**
 * 与 {@link com.common.utils.ValidateUtil} 相同的校验，供 common 模块的类使用
 */
public class ValidateUtil extends com.common.utils.ValidateUtil {
}
