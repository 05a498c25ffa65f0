/*
 * Holds boost capabilities as a string-to-string map, where typed setters encode rule lists,
 * priority limits, supported-capability sets and the core-limit mode as compact text that matching
 * getters parse back. Frequency rules are stored per capability type as parenthesized groups such
 * as "(1:1:3,1:500,0:0)", joined by commas, and are rebuilt into FreqLimitRule objects on read.
 * Instances come only from getEmptyCapabilityInfo and are filled through set or copyFrom, then
 * compared with same. Each method first calls the Robust PatchProxy, and when that returns a
 * non-null result the method returns it and skips its own body.
 */
package android.ss.com.vboost.capabilities;

import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.utils.LogUtil;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 注意：
 * 允许key和value中出现“.”、“、”等符号，但不允许出现“=”、“;”等符号。
 */
public class CapabilityInfo
{
	private static final String TRUE = "true";
	private static final String FALSE = "false";
    // 支持的能力类型集合
    private static final String KEY_SUPPORT_CAPABILITY_SET = "support_capability_set";
    // CPU核心数绑定的限定条件
    private static final String KEY_CPU_CORE_LIMIT_BY = "cpu_core_limit_by";
	// CPU核心数最大值支持
	private static final String KEY_CPU_CORE_MAX_SUPPORT = "cpu_core_max_support";
	// CPU核心数最小值支持
	private static final String KEY_CPU_CORE_MIN_SUPPORT = "cpu_core_min_support";
	// CPU频率最大值支持
	private static final String KEY_CPU_FREQ_MAX_SUPPORT_VALUE = "cpu_freq_max_support";
	// CPU频率最小值支持
	private static final String KEY_CPU_FREQ_MIN_SUPPORT_VALUE = "cpu_freq_min_support";
	// GPU频率最大值支持
	private static final String KEY_GPU_FREQ_MAX_SUPPORT_VALUE = "gpu_freq_max_support";
	// GPU频率最小值支持
	private static final String KEY_GPU_FREQ_MIN_SUPPORT_VALUE = "gpu_freq_min_support";
	// 总线频率最大值支持
	private static final String KEY_BUS_FREQ_MAX_SUPPORT_VALUE = "bus_freq_max_support";
	// 总线频率最小值支持
	private static final String KEY_BUS_FREQ_MIN_SUPPORT_VALUE = "bus_freq_min_support";
	// ufs频率最大值支持
	private static final String KEY_UFS_FREQ_MAX_SUPPORT_VALUE = "ufs_freq_max_support";
	// ufs频率最小值支持
	private static final String KEY_UFS_FREQ_MIN_SUPPORT_VALUE = "ufs_freq_min_support";
	// 亲核功能是否支持
	private static final String KEY_CPU_AFFINITY_SUPPORT = "cpu_affinity_support";
	// 任务优先级功能是否支持
	private static final String KEY_TASK_PRIORITY_SUPPORT = "task_priority_support";
	// CPU核心数最小规则
	private static final String KEY_CPU_CORE_MIN_LIMIT_RULE = "cpu_core_min_limit_rule";
	// CPU最大核心数规则
	private static final String KEY_CPU_CORE_MAX_LIMIT_RULE = "cpu_core_max_limit_rule";
	// CPU频率最小规则
	private static final String KEY_CPU_FREQ_MIN_LIMIT_RULE = "cpu_freq_min_limit_rule";
	// CPU频率最大规则
	private static final String KEY_CPU_FREQ_MAX_LIMIT_RULE = "cpu_freq_max_limit_rule";
	// GPU频率最小规则
	private static final String KEY_GPU_FREQ_MIN_LIMIT_RULE = "gpu_freq_min_limit_rule";
	// GPU频率最大规则
	private static final String KEY_GPU_FREQ_MAX_LIMIT_RULE = "gpu_freq_max_limit_rule";
	// 总线频率最小规则
	private static final String KEY_BUS_FREQ_MIN_LIMIT_RULE = "bus_freq_min_limit_rule";
	// 总线频率最大规则
	private static final String KEY_BUS_FREQ_MAX_LIMIT_RULE = "bus_freq_max_limit_rule";
	// ufs频率最小规则
	private static final String KEY_UFS_FREQ_MIN_LIMIT_RULE = "ufs_freq_min_limit_rule";
	// ufs频率最大规则
	private static final String KEY_UFS_FREQ_MAX_LIMIT_RULE = "ufs_freq_max_limit_rule";
	// 亲核核心数目规则
	private static final String KEY_CPU_AFFINITY_LIMIT_RULE = "cpu_affinity_limit_rule";
	// 任务优先级规则
	private static final String KEY_TASK_PRIORITY_LIMIT_RULE = "task_priority_limit_rule";
	// 亲核最终生效的限定条件
	private static final String KEY_CPU_AFFINITY_LIMIT_BY = "cpu_affinity_limit_by";

	// 任务优先级最终生效的限定条件
	private static final String KEY_TASK_PRIORITY_LIMIT_BY = "task_priority_limit_by";

	private static final String TAG = CapabilityInfo.class.getName();

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The constructor is private, so this is the only way to get an instance; it starts with no
	 * keys at all, and every getter returns null or fails to parse until keys are set.
	 */
	public static CapabilityInfo getEmptyCapabilityInfo() {
		// A non-null proxy result means a patch replaced this method, so its value is returned as
		// is; the same guard opens every method in this class.
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "53897c5fbfbd729ca59f0c4a9e7e8d78");
		if (patchProxyResult != null) {
			return (CapabilityInfo) patchProxyResult.result;
		}
		return new CapabilityInfo();
	}

    /**
     * Insertion order is kept, so dump lists keys in the order they were last written, because put
     * removes a key before adding it again.
     */
    private final LinkedHashMap<String, String> mMap = new LinkedHashMap<String, String>(64);

    private CapabilityInfo() {
    }

	/**
	 * Merges rather than replaces: keys present in other overwrite equal keys here, while keys
	 * only this object has are kept.
	 */
	public void copyFrom(CapabilityInfo other) {
		if (PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, "ab50fe0edaf9ae1b57f1e5aaf13ebc19") != null) {
			return;
		}
		Objects.requireNonNull(other, "other must not be null");
		mMap.putAll(other.mMap);
	}

    /**
     * Compares map contents only; map equality ignores order, so the same pairs written in
     * different orders still count as the same.
     */
    public boolean same(CapabilityInfo other) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, "303519ca1c896311883ac84cdd497d51");
		if (patchProxyResult != null) {
			return (boolean) patchProxyResult.result;
		}
		if (this == other) return true;
		if (other == null) return false;
		return mMap.equals(other.mMap);
    }

	/**
	 * Logs at error level the entry count first and then one "key=value" line per entry, in
	 * insertion order.
	 */
	public void dump() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "064be8e1279c8fb740e14e28b2f04bd8") != null) {
			return;
		}
		LogUtil.error(TAG, "dump: size=" + mMap.size());
		for (String key : mMap.keySet()) {
			LogUtil.error(TAG, "dump: " + key + "=" + mMap.get(key));
		}
	}

    public void remove(String key)
    {
		if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "9c6ae97c244b4ac53870e50b77b31fa7") != null) {
			return;
		}
		mMap.remove(key);
    }

    /**
     * Key and value must be non-null, since indexOf is called on both; a key or value containing
     * '=', ';' or NUL is logged and dropped, leaving any earlier value for that key unchanged.
     */
    public void set(String key, String value) {
		if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "2abbb48e072c45786659dae5147de8e4") != null) {
			return;
		}
		if (key.indexOf('=') != -1 || key.indexOf(';') != -1 || key.indexOf('\0') != -1) {
			LogUtil.error(TAG, "Key \"" + key + "\" contains invalid character (= or ; or \\0)");
			return;
		}
		if (value.indexOf('=') != -1 || value.indexOf(';') != -1 || value.indexOf('\0') != -1) {
			LogUtil.error(TAG, "Value \"" + value + "\" contains invalid character (= or ; or \\0)");
			return;
		}
		put(key, value);
    }

    /**
     * Skips the character check, because the decimal text of an int holds only digits and a minus
     * sign.
     */
    public void set(String key, int value) {
		if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, "874e3b9d07c56805c01da67cff9fdde9") != null) {
			return;
		}
		put(key, Integer.toString(value));
    }

    /**
     * Removing first moves an existing key to the end of insertion order; a plain put on an
     * existing key would leave it in its old position.
     */
    private void put(String key, String value) {
		if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "8e634178fff16a9546ddece04320034b") != null) {
			return;
		}
		mMap.remove(key);
		mMap.put(key, value);
    }

    public String get(String key) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "bf7984e078ed691d5b7294ff7c857b28");
		if (patchProxyResult != null) {
			return (String) patchProxyResult.result;
		}
		return mMap.get(key);
    }

    public int getInt(String key) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "fe8d919a1bd16d8bf7d3163268897b7b");
		if (patchProxyResult != null) {
			return (int) patchProxyResult.result;
		}
		// A missing key gives parseInt a null, and non-numeric text also fails, so both throw
		// NumberFormatException instead of returning a default.
		return Integer.parseInt(mMap.get(key));
    }

    /**
     * 设置频率限制规则
     */
    public void setLimitRules(CapabilityType type, List<FreqLimitRule> rules) {
		if (PatchProxy.proxy(new Object[]{type, rules}, this, changeQuickRedirect, false, "4c4106e31d11eade8fa29ffac10c9af5") != null) {
			return;
		}
		rules = (List<FreqLimitRule>) ZeusTransformUtils.wrapperContextForParams(rules, List.class, "jaldalix.plugin.videoeditor");
		// Builds the same key that getLimitRules reads, the type's name followed by "_limit_rule".
		String key = type.getName() + "_limit_rule";
		// A null list stores a single rule with all flags off, which splitLimitRules reads back as
		// null, so a later get sees no rules.
		if (rules == null) {
			// 默认值是空规则
			set(key, "(0:0:0,0:0,0:0)");
		} else {
			// Each rule becomes "(useLevel:left:right,useTimeout:timeout,useInterval:interval)";
			// for example, flags true, true, false with left 1, right 3, timeout 500 and interval
			// 0 give "(1:1:3,1:500,0:0)".
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < rules.size(); ++i) {
				FreqLimitRule rule = rules.get(i);
				builder.append("(");
				builder.append(rule.useLevel ? "1" : "0");
				builder.append(":");
				builder.append(rule.leftLevel);
				builder.append(":");
				builder.append(rule.rightLevel);
				builder.append(",");
				builder.append(rule.useTimeout ? "1" : "0");
				builder.append(":");
				builder.append(rule.timeout);
				builder.append(",");
				builder.append(rule.useInterval ? "1" : "0");
				builder.append(":");
				builder.append(rule.interval);
				builder.append(")");
				// The comma is written only between groups, so neighbouring groups meet as "),(",
				// the exact delimiter splitLimitRules searches for.
				if (i != rules.size() - 1) {
					builder.append(',');
				}
			}
			set(key, builder.toString());
		}
    }

    public void setPriorityLimit(PriorityLimitRule rule){
		if (PatchProxy.proxy(new Object[]{rule}, this, changeQuickRedirect, false, "8ced16cf3ddaf9fbf507607330d54729") != null) {
			return;
		}
		// Stores "min,max,manuallyRestore"; the null default "0,0,0" parses back to a rule of
		// three zeros, not to null.
		if (rule == null) {
			// 默认值是空规则
			set(KEY_TASK_PRIORITY_LIMIT_RULE, "0,0,0");
		} else {
			set(KEY_TASK_PRIORITY_LIMIT_RULE, rule.min + "," + rule.max + "," + rule.manuallyRestore);
		}
    }

    public PriorityLimitRule getPriorityLimit(){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "acea0fb0b20fb125477fa874168cb74a");
		if (patchProxyResult != null) {
			return (PriorityLimitRule) patchProxyResult.result;
		}
		// An unset key reaches splitPriority as null and yields null.
		return splitPriority(get(KEY_TASK_PRIORITY_LIMIT_RULE));
	}

	/**
	 * Needs exactly three comma-separated integers, as in "5,10,1", or it returns null; any piece
	 * that is not an integer throws NumberFormatException instead.
	 */
	private PriorityLimitRule splitPriority(String value){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "9aeea7001682550afee481bbc6026736");
		if (patchProxyResult != null) {
			return (PriorityLimitRule) patchProxyResult.result;
		}
		if (value == null) {
			return null;
		}
		final char separator = ',';
		TextUtils.StringSplitter strSplitter = new TextUtils.SimpleStringSplitter(separator);
		strSplitter.setString(value);
		List<Integer> numbers = new ArrayList<>();
		for (String str : strSplitter) {
			numbers.add(Integer.parseInt(str));
		}
		if (numbers.size() != 3) {
			return null;
		}
		return new PriorityLimitRule(numbers.get(0), numbers.get(1), numbers.get(2));
	}

	/**
	 * Turns a comma list of indices such as "1,3" into types through CapabilityType.valueOf;
	 * duplicate indices collapse in the set, and an empty string yields no pieces and so returns
	 * null rather than an empty set.
	 */
	private Set<CapabilityType> splitInt(String value) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "e4323ca3951c4db91f6eddcecc5445ba");
		if (patchProxyResult != null) {
			return (Set<CapabilityType>) patchProxyResult.result;
		}
		if (value == null) {
			return null;
		}
		final char separator = ',';
		TextUtils.StringSplitter strSplitter = new TextUtils.SimpleStringSplitter(separator);
		strSplitter.setString(value);
		Set<CapabilityType> capabilityTypes = new HashSet<CapabilityType>();
		for (String str : strSplitter) {
			capabilityTypes.add(CapabilityType.valueOf(Integer.parseInt(str)));
		}
		if (capabilityTypes.size() == 0) {
			return null;
		}
		return capabilityTypes;
	}

	/**
	 * Parses one group body, such as "1:1:3,1:500,0:0", into area in order, giving
	 * [1,1,3,1,500,0,0]. Only comma pieces with two or three ':' parts are copied, and the index
	 * does not advance for the others. Because the caller reuses area, any slot a group does not
	 * overwrite keeps the previous group's value, and more than seven numbers run past the array.
	 */
	private void splitInt(String value, int[] area) {
		if (PatchProxy.proxy(new Object[]{value, area}, this, changeQuickRedirect, false, "035068a580b87d054838647544041a55") != null) {
			return;
		}
		if (value == null) {
			return;
		}
		final char separator = ',';
		TextUtils.StringSplitter strSplitter = new TextUtils.SimpleStringSplitter(separator);
		strSplitter.setString(value);
		int index = 0;
		for (String str : strSplitter) {
			final String delUseLevel = ":";
			String[] results = str.split(delUseLevel);
			if (results.length == 2 || results.length == 3) {
				for (int i = 0; i < results.length; ++i) {
					area[index++] = Integer.parseInt(results[i]);
				}
			}
		}
	}

	/**
	 * Accepts only text that starts with '(' and ends with ')'; anything else, including null from
	 * a missing key, is logged and returns null.
	 */
	private ArrayList<FreqLimitRule> splitLimitRules(String value) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "67e2cddc0e0db99749d8cb103ddecb2a");
		if (patchProxyResult != null) {
			return (ArrayList<FreqLimitRule>) patchProxyResult.result;
		}
		if (value != null && value.charAt(0) == '(' && value.charAt(value.length() - 1) == ')') {
			ArrayList<FreqLimitRule> rules = new ArrayList<FreqLimitRule>();
			final String delArea = "),(";
			// Starts just past the opening '(' and cuts at each "),(". For
			// "(1:1:3,1:500,0:0),(0:0:0,1:200,0:0)", the first cut is at 16, taking
			// substring(1,16); the index then moves to 19, and the last group ends before the
			// final ')'.
			int index = 1;
			int end = 0;
			int[] area = new int[7];
			boolean ok;
			do {
				end = value.indexOf(delArea, index);
				if (end == -1) {
					end = value.length() - 1;
					ok = true;
				} else {
					ok = false;
				}
				splitInt(value.substring(index, end), area);
				rules.add(new FreqLimitRule(area[0] == 1, area[1], area[2], area[3] == 1,
						area[4], area[5] == 1, area[6]));
				index = end + delArea.length();
			} while (!ok);

			if (rules.size() == 0) {
				return null;
			} else if (rules.size() == 1) {
				FreqLimitRule rule = rules.get(0);
				if (!(rule.useLevel || rule.useTimeout || rule.useInterval)) {
					return null;
				}
			}
			return rules;
		} else {
			LogUtil.error(TAG, "Invalid area string=" + value);
			return null;
		}
	}

    public ArrayList<FreqLimitRule> getLimitRules(CapabilityType type) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "5b70997a3a91b143046b39cdb613367b");
		if (patchProxyResult != null) {
			return (ArrayList<FreqLimitRule>) patchProxyResult.result;
		}
		return splitLimitRules(get(type.getName() + "_limit_rule"));
    }

    public Set<CapabilityType> getSupportCapabilities() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d02c154fba95f6ec3a7d5f5357d78f39");
		if (patchProxyResult != null) {
			return (Set<CapabilityType>) patchProxyResult.result;
		}
		return splitInt(get(KEY_SUPPORT_CAPABILITY_SET));
    }

    /**
     * Writes the indices of the types, comma-joined in the set's iteration order; for example,
     * indices 1 and 3 give "1,3", and an empty set stores "", which getSupportCapabilities returns
     * as null.
     */
    public void setSupportCapabilities(Set<CapabilityType> supportList) {
		if (PatchProxy.proxy(new Object[]{supportList}, this, changeQuickRedirect, false, "56cda770de51f36325dd1ec7074dd36a") != null) {
			return;
		}
		supportList = (Set<CapabilityType>) ZeusTransformUtils.wrapperContextForParams(supportList, Set.class, "jaldalix.plugin.videoeditor");
		StringBuilder builder = new StringBuilder();
		for (Iterator<CapabilityType> ite = supportList.iterator(); ite.hasNext();) {
			CapabilityType type = ite.next();
			builder.append(type.getIndex());
			if (ite.hasNext()) {
				builder.append(",");
			}
		}
		set(KEY_SUPPORT_CAPABILITY_SET, builder.toString());
    }

    /**
     * Throws NumberFormatException when the key was never set, and returns null for any stored
     * code other than 1 or 2.
     */
    public CoreLimitBy getCoreLimitBy() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "33a33ff2334685d176ef47888ce78b7f");
		if (patchProxyResult != null) {
			return (CoreLimitBy) patchProxyResult.result;
		}
		return CoreLimitBy.valueOf(getInt(KEY_CPU_CORE_LIMIT_BY));
    }

    public void setCoreLimitBy(CoreLimitBy type) {
		if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "5534a6bee51fb3a14d436c64c3c9fe69") != null) {
			return;
		}
		// Stores the code that getCoreLimitBy decodes: 1 for USER_SPECIFIED, 2 for BIND_CLUSTER.
		set(KEY_CPU_CORE_LIMIT_BY, type.ordinal() + 1);
    }
}
