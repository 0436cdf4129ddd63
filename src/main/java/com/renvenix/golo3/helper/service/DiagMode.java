package com.renvenix.golo3.helper.service;

import com.renvenix.golo3.tools.ErrorLogUtils;

/**
 * Builds the system-id request for each diagnose mode. The case labels are literal numbers that
 * must match these constants.
 */
public class DiagMode {
	public static final int POWER = 1;
	public static final int SAFE = 2;
	public static final int BODY = 3;
	public static final int POWER_SAFE = 4;
	public static final int POWER_BODY = 5;
	public static final int SAFE_BODY = 6;
	public static final int ALL = 7;
	public static final int FAST = 8;
	public static final int CLEAR = 9;
	/**
	 * Shared array returned by the default case. A caller that changes it changes every later
	 * default result.
	 */
	private static byte[] modeArray = { (byte) 0x2a, 0x02, (byte) 0xff };

	/**
	 * 根据诊断模式返回对应的systemIds
	 * @param modes 诊断模式
	 * @return
	 */
	public static byte[] getModeArray(int modes) {
		byte[] bs;
		switch (modes) {
		// 动力
		case 1:
			ErrorLogUtils.log("体检", "DiagMode", "######diag " + " power", "ing");
			// The third byte counts the ids that follow: 0x07 here for the seven power ids.
			bs = new byte[] { (byte) 0x2a, 0x03, 0x07, // 系统个数
					0x01, // 发动机
					0x02, // 4.变速箱(1)
					0x03, // 7.ABS系统（VERSION4 5）
					0x04, // 7.000 - 7.机械转向系统
					0x05, // 7.ABS系统（BOSCH5.3）
					0x07, // 9.000 - 7.气囊系统（暂不支持，非法数据）
					0x0f }; // 4.变速箱(2)
			break;
		// 安全
		case 2:
			ErrorLogUtils.log("体检", "DiagMode", "######diag " + " safe", "ing");
			bs = new byte[] { (byte) 0x2a, 0x03, 0x06, // 系统个数
					0x0c, // 9-3-6 lkas
					0x08, // 9-3-6 surround view(mvb)
					0x06, // 9-3-6 surround view（固定端）
					0x12, // acu(辅助驾驶系统)
					0x0b, // vmu (车身智能化系统)
					0x0d // brs(商用车汽车防抱死报警系统控制器)
			};
			break;
		// 车身
		case 3:
			ErrorLogUtils.log("体检", "DiagMode", "######diag " + " pbodyower", "ing");
			bs = new byte[] { (byte) 0x2a, 0x03, 0x06, // 系统个数
					0x00, // bcm(车身控制系统体系结构)
					0x09, // dash(仪表控制系统目录)
					0x0a, // rfhub(碰撞控制系统目录)
					0x10, // cmc(自适应悬架系统)
					0x0e, // mfsw(多功能方向盘系统)
					0x11, }; // atc(自动空调控制系统)
			break;
		// 动力/安全
		case 4:
			ErrorLogUtils.log("体检", "DiagMode", "######diag " + " power_safe", "ing");
			// Power ids then safe ids: 7 + 6 = 13 = 0x0d.
			bs = new byte[] { (byte) 0x2a, 0x03, 0x0d, // 系统个数
					0x01, // 发动机
					0x02, // 4.变速箱(1)
					0x03, // 7.ABS系统（VERSION4 5）
					0x04, // 7.000 - 7.机械转向系统
					0x05, // 7.ABS系统（BOSCH5.3）
					0x07, // 9.000 - 7.气囊系统（暂不支持，非法数据）
					0x0f, // 4.变速箱(2)
					0x0c, // 9-3-6 lkas
					0x08, // 9-3-6 surround view(mvb)
					0x06, // 9-3-6 surround view（固定端）
					0x12, // acu(辅助驾驶系统)
					0x0b, // vmu (车身智能化系统)
					0x0d // brs(商用车汽车防抱死报警系统控制器)
			};
			break;
		// 动力/车身
		case 5:
			ErrorLogUtils.log("体检", "DiagMode", "######diag " + " power_body", "ing");
			// Power ids then body ids: 7 + 6 = 13 = 0x0d.
			bs = new byte[] { (byte) 0x2a, 0x03, 0x0d, // 系统个数
					0x01, // 发动机
					0x02, // 4.变速箱(1)
					0x03, // 7.ABS系统（VERSION4 5）
					0x04, // 7.000 - 7.机械转向系统
					0x05, // 7.ABS系统（BOSCH5.3）
					0x07, // 9.000 - 7.气囊系统（暂不支持，非法数据）
					0x0f, // 4.变速箱(2)
					0x00, // bcm(车身控制系统体系结构)
					0x09, // dash(仪表控制系统目录)
					0x0a, // rfhub(碰撞控制系统目录)
					0x10, // cmc(自适应悬架系统)
					0x0e, // mfsw(多功能方向盘系统)
					0x11, // atc(自动空调控制系统)
			};
			break;
		// 安全/车身
		case 6:
			ErrorLogUtils.log("体检", "DiagMode", "######diag " + " safe_body", "ing");
			// Body ids then safe ids: 6 + 6 = 12 = 0x0c.
			bs = new byte[] { (byte) 0x2a, 0x03, 0x0c, // 系统个数
					0x00, // bcm(车身控制系统体系结构)
					0x09, // dash(仪表控制系统目录)
					0x0a, // rfhub(碰撞控制系统目录)
					0x10, // cmc(自适应悬架系统)
					0x0e, // mfsw(多功能方向盘系统)
					0x11, // atc(自动空调控制系统)
					0x0c, // 9-3-6 lkas
					0x08, // 9-3-6 surround view(mvb)
					0x06, // 9-3-6 surround view（固定端）
					0x12, // acu(辅助驾驶系统)
					0x0b, // vmu (车身智能化系统)
					0x0d // brs(商用车汽车防抱死报警系统控制器)
			};
			break;

		// 动力/安全/车身
		case 7:
			// Lists no ids and puts 0xff where the count goes.
			bs = new byte[] { (byte) 0x2a, 0x03, (byte) 0xff };
			break;
		case FAST:
			// Count byte 0 with no ids.
			bs = new byte[] { (byte) 0x2a, 0x03, 0x00 };
			break;
		// CLEAR and any unknown mode land here and get the shared modeArray.
		default:
			bs = modeArray;
			break;
		}
		return bs;

	}
}
