package com.zendatro.whealthService.task;

/**
 * 血糖试纸校准码: the code of a strip pack, C00 to C35 as in com.zendatro.constant.BgPagerCaliCode.
 * Each name (toString) is a column of table BsValueAll in BsVal.db, which Bs_task reads.
 */
public enum BsCalbrationEnum {
	/**
	 * Each name must stay exactly the same as its column in BsValueAll. Renaming a constant breaks
	 * the column lookup by toString.
	 */
	C00, C01, C02, C03, C04, C05, C06, C07, C08, C09,
	C10, C11, C12, C13, C14, C15, C16, C17, C18, C19,
	C20, C21, C22, C23, C24, C25, C26, C27, C28, C29,
	C30, C31, C32, C33, C34, C35
}
