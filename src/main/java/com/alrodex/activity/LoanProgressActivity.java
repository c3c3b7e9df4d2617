/*
 * RefreshInfo declares no methods, so implementing it only marks a type.
 */
package com.alrodex.activity;

/**
 * 贷款进度：the loan progress screen, TestActivity under its own name.
 */
public class LoanProgressActivity extends TestActivity {

	public interface RefreshInfo {
	}
}
