// Stand-in for the Xiaomi TV pay SDK (obfuscated names as XiaoMiPayActivity uses them): the pay-success response; this stand-in never creates one.
package com.xiaomi.a.b.a.c;

public class a_2 {
}
