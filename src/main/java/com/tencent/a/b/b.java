package com.tencent.a.b;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface b {
}
