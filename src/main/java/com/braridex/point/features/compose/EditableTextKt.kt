package com.braridex.point.features.compose
