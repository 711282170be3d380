package com.jx.sleeptwo.adapter

/**
 * Friend rows bind like collection rows.
 */
typealias FriendAdapter = CollectionAdapter
