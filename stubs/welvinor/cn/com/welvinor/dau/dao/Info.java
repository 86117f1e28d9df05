// Stand-in for the base record class of the "dau" data SDK (cn.com.welvinor.dau, not available);
// MATMessage extends it and uses nothing of it.
package cn.com.welvinor.dau.dao;

public class Info {
}
