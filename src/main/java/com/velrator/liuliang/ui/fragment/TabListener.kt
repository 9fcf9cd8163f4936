package com.velrator.liuliang.ui.fragment

/**
 * Marks the fragments that TabFragmentAdapter pages through, one per bottom bar tab.
 */
interface TabListener
