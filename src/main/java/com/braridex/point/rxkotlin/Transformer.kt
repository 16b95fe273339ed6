/*
 * Empty marker interface; RxUtils implements it without adding members.
 */
package com.braridex.point.rxkotlin

interface Transformer
