// Placeholder for the BeeCloud billing stand-in (issue N's).
package cn.beecloud.async;

public interface BCResult {
}
