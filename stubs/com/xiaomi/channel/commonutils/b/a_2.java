// Stand-in for the MiPush client (not served).
package com.xiaomi.channel.commonutils.b;

public interface a_2 {

    void a(String content, Throwable throwable);

    void a(String content);
}
