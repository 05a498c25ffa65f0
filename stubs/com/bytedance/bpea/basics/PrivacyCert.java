// Stand-in for the privacy SDK's certificate type; the editor only passes it on.
package com.bytedance.bpea.basics;

public class PrivacyCert {
}
