/*
 * Holds a contact's search matches in its number, pinyin initials and full name.
 */
package com.evlavel.mobile.ui.utils.dialpad;

/*
 * 搜索结果的号码和拼音高亮标记
 */
class MarkRed {

	String containNum;
	String containFirstName;
	String containFullName;

}
