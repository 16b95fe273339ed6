package com.braridex.point;

import androidx.databinding.BindingBuildInfo;

/**
 * The annotation alone is what matters here; the class has no members.
 */
@BindingBuildInfo
/**
 * 여러 데이터 바인딩 클래스의 객체를 생성해야함을 자동으로 알려줌
 * <p>
 * complie 시간동안 데이터 바인딩에 관여한 클래스가 빌드된다는 것을 알릴 수 있음
 */
public class DataBindingTriggerClass {
}
