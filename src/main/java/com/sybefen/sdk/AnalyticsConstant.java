/*
 * Plain int constants grouped into nested holder classes, matching the int parameters (atype,
 * type, status, event) that the SDK analytics methods pass along unchecked. The codes are not
 * enums, so any int, listed here or not, reaches the plugins unchanged.
 */
package com.sybefen.sdk;

public class AnalyticsConstant {
	//0-DevTest 31-Facebook
	public static final class ASType {
		public static final int DevTest = 0;
		/**
		 * The values are not contiguous (0, then 31), so an ASType code cannot serve as a dense
		 * array index.
		 */
		public static final int Facebook = 31;
	}
	
	public static final class OutlandType {
		public static final int PVE = 0;
		public static final int PVP = 1;
	}
	
	/**
	 * Each state has its own code, so a Begin call and its later Success or Fail call differ only
	 * in this value.
	 */
	public static final class OutlandStatus {
		public static final int Begin = 0;
		public static final int Success = 1;
		public static final int Fail = 2;
	}
	
	/**
	 * Codes run 0 through 9 with no gaps.
	 */
	public static final class PurchaseTypeByMoney {
		public static final int ChanceReset = 0;
		public static final int BizShop = 1;
		public static final int FixSign = 2;
		public static final int BuyImage = 3;
		public static final int QuickFinish = 4;
		public static final int LoanArmor = 5;
		public static final int BattlePreparation = 6;
		public static final int Revive = 7;
		public static final int DayShop = 8;
		public static final int DayShopRefresh = 9;
	}
	
	/**
	 * Codes run 0 through 6 with no gaps.
	 */
	public static final class SimpleEvent {
		public static final int LauchGame = 0;
		public static final int LoadPackageFinish = 1;
		public static final int LoginWindow = 2;
		public static final int CreateCharacter = 3;
		public static final int FinishNewbie = 4;
		public static final int UnlockPVP = 5;
		public static final int EnterHall = 6;
	}
}
