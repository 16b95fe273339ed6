package com.braridex.point.features.compose.chart.extensions
